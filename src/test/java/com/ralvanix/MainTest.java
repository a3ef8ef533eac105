/*
 * Drives the real application window through JavaFX and X11 keystrokes to check the table columns,
 * picture loading and cancelling, and the colour results. open writes a four-pixel PNG to a temp
 * file and starts the toolkit once, builds the window on the FX thread and keeps its scene in a
 * static field that every test shares. press fires a button on the FX thread and, when keys are
 * given, types into its file dialog with xdotool, so an X display with xdotool installed is
 * needed.
 */
package com.ralvanix;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralvanix.controllers.Result;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

public class MainTest {
	
	private static Scene scene;
	
	private static File picture;
	
	@BeforeClass
	public static void open() throws Exception {
		// Three quarters red and one quarter blue.
		BufferedImage pixels = new BufferedImage(4, 1, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 4; x++) pixels.setRGB(x, 0, x < 3 ? 0xff0000 : 0x0000ff);
		picture = File.createTempFile("picture", ".png");
		ImageIO.write(pixels, "png", picture);
		FutureTask<Scene> opened = new FutureTask<>(() -> {
			Stage stage = new Stage();
			new Main().start(stage);
			return stage.getScene();
		});
		Platform.startup(opened);
		// get blocks until the window is built on the FX thread, so the tests never see a null
		// scene.
		scene = opened.get();
	}
	
	// Presses the button and waits, answering its open dialog with xdotool's keys.
	private static void press(String id, String keys) throws Exception {
		FutureTask<?> pressed = new FutureTask<>(((Button) scene.lookup(id))::fire, null);
		Platform.runLater(pressed);
		if (keys != null) {
			// The dialog is the second window, once it is open.
			while (new ProcessBuilder("xdotool", "search", "--onlyvisible", "--class", "^java$", "windowfocus", "--sync", "%2").start().waitFor() != 0) Thread.sleep(500);
			// The command is split on single spaces, so the picture path must contain none; the
			// leading sleep gives the dialog a second before typing.
			new ProcessBuilder(("xdotool sleep 1 " + keys).split(" ")).start().waitFor();
		}
		pressed.get();
	}
	
	private static void loadPicture() throws Exception {
		press("#load_button", "key ctrl+l type --args 1 " + picture + " sleep 1 key Return");
	}
	
	@Test
	public void opensWindowWithTable() {
		assertTrue(scene.getWindow().isShowing());
		assertEquals(2, ((TableView<?>) scene.lookup("#result_table")).getColumns().size());
	}
	
	@Test
	public void loadsChosenPictureAndKeepsItWhenCancelled() throws Exception {
		loadPicture();
		Label name = (Label) scene.lookup("#image_name");
		ImageView view = (ImageView) scene.lookup("#image");
		Object image = view.getImage();
		assertEquals(picture.getName(), name.getText());
		assertEquals(4, view.getImage().getWidth(), 0);
		press("#load_button", "key Escape");
		assertEquals(picture.getName(), name.getText());
		assertSame(image, view.getImage());
	}
	
	@Test
	public void startFillsTableWithColoursOfPicture() throws Exception {
		loadPicture();
		press("#start_button", null);
		List<Result> results = ((TableView<Result>) scene.lookup("#result_table")).getItems();
		// Three red pixels of four give 75.000 and the one blue pixel gives 25.000, and the rows
		// must come in that order.
		assertEquals(List.of("red 75.000", "blue 25.000"), results.stream().map(result -> result.getName() + " " + result.getProbability()).toList());
	}
}
