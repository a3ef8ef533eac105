/*
 * Lets the user pick a picture, shows it, then runs the sc.py script on it and fills a table with
 * the names and percentages the script prints. loadPic stores the chosen file's absolute path, and
 * start later passes that path to the script, so start relies on loadPic having picked a file
 * first. setPrimaryStage supplies the window that owns the file dialog.
 */
package com.ralvanix.controllers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class MainController {
	
	// Table with detections
	@FXML
	private TableColumn<?, ?> name_column;
	
	@FXML
	private TableColumn<?, ?> prob_column;
	
	@FXML
	private TableView<Result> result_table;
	
	// Upload and load picture
	@FXML
	private Label image_name;
	
	@FXML
    private ImageView image;

	@FXML
    private Button start_button;
	
	private Stage primaryStage;
	
	// Command to call the script
	private String command;
	
	// Absolute path of the loaded picture, passed to the script as one argument
	private String imagePath;
	
	@FXML
    void initialize() {
        
		// PropertyValueFactory looks up the matching property or getter on each Result by this
		// name.
		name_column.setCellValueFactory(
                new PropertyValueFactory("name"));
        
        prob_column.setCellValueFactory(
                new PropertyValueFactory("probability"));	
    }
	
	public void setPrimaryStage(Stage primaryStage) {
        this.primaryStage = primaryStage;
    }
	
	public void loadPic() {
		
		FileChooser fileChooser = new FileChooser();
		File file = fileChooser.showOpenDialog(primaryStage);
		
        if(file != null){
        	image.setImage(null);
            image_name.setText(file.getName());
            imagePath = file.getAbsolutePath();
            command = "python sc.py " + imagePath;
            System.out.println(command);
            // Clears detections left from the previous picture so they are not shown against the
            // new one.
            result_table.getItems().clear();
            Image pic = new Image(file.toURI().toString());
            image.setImage(pic);
        }
	}
	
	public void start() throws IOException {
		
		System.out.println("Start script");
		ObservableList<Result> results = FXCollections.observableArrayList();
		
		// Script errors go straight to this program's console; only standard output is parsed
		// below.
		Process proc = new ProcessBuilder("python", "sc.py", imagePath).redirectError(ProcessBuilder.Redirect.INHERIT).start();

		BufferedReader stdInput = new BufferedReader(new 
		     InputStreamReader(proc.getInputStream()));
		
		String s = "";
		
		// Reading blocks until the script closes its output, so the table fills only after the
		// script ends.
		while ((s = stdInput.readLine()) != null) {
			System.out.println("Reading output");
			String row[] = s.split(" ");
			// Each line must hold a name and a number separated by a space; "cat 0.87654" becomes
			// name cat and probability "87.654".
			Result person = new Result(row[0], String.format("%.3f", Float.parseFloat(row[1]) * 100.0));
            results.add(person);
		}
		
		// Replaces the table's items with the freshly built list.
		result_table.setItems(results); 
	}
	
}
