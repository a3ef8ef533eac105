/*
 * Builds the application window from /main.fxml, hands the stage to the layout's controller, then
 * shows it.
 */
package com.ralvanix;

import com.ralvanix.controllers.MainController;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
	
	@Override
	public void start(Stage primaryStage) throws Exception {
		FXMLLoader loader = new FXMLLoader(getClass().getResource("/main.fxml"));
		primaryStage.setScene(new Scene(loader.load()));
		// getController stays null until load has run, so this call must come after it.
		loader.<MainController>getController().setPrimaryStage(primaryStage);
		primaryStage.show();
	}
	
	public static void main(String[] args) {
		launch(args);
	}
}
