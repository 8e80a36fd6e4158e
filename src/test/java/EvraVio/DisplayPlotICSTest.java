/*
 * Builds a 20 x 20 image titled "cells" and a _DisplayPlotICS over two slices of fixed four-lag
 * arrays, so typed slice "2" must show row index 1. Each test presses the control window's buttons
 * through actionPerformed on the event thread. It then checks the frames found by title, the IJ
 * error message or the Analyzer results table. @After disposes every window, which means no plot
 * frame is still showing when the next test starts.
 */
package EvraVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.Line;
import ij.gui.PlotWindow;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.process.FloatProcessor;
import ij.text.TextWindow;

import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.math.plot.Plot2DPanel;

/** Presses the control window's buttons as a user does; run under a display (Xvfb). */
public class DisplayPlotICSTest {
	static final double[] TEMPS = { 0, 0.1, 0.2, 0.3 };
	static final double[][] ACF_X = { { 0.5, 0.4, 0.2, 0.1 }, { 0.6, 0.5, 0.3, 0.2 } };
	static final double[][] ACF_Y = { { 0.5, 0.3, 0.1, 0.0 }, { 0.7, 0.4, 0.2, 0.1 } };
	static final double[][] FIT_X = { { 0.5, 0.39, 0.18, 0.05 }, { 0.6, 0.47, 0.22, 0.06 } };
	static final double[][] FIT_Y = { { 0.5, 0.3, 0.09, 0.01 }, { 0.7, 0.42, 0.13, 0.02 } };
	// g0, ginf, w1, w2, Iavg, -, -, w2 read when etatMethode is not 1
	static final double[][] FIT = { { 0.5, 0.01, 0.2, 0.2, 318, 0, 0, 0.1 },
			{ 0.25, 0.01, 0.2, 0.2, 100, 0, 0, 0.1 } };

	ImagePlus imp;
	_DisplayPlotICS display;

	@Before
	public void open() {
		FloatProcessor fp = new FloatProcessor(20, 20);
		// Each linear index i sets one pixel to 1 + i % 20, so every row runs from 1 to 20 across
		// x.
		for (int i = 0; i < 400; i++)
			fp.setf(i, 1 + i % 20);
		imp = new ImagePlus("cells", fp);
		display = open(1);
		// Reading the error message also clears it, so any message left by construction cannot
		// satisfy a later warning assertion.
		IJ.getErrorMessage();
	}

	/**
	 * Builds a second display on the same image, and the last test uses it to compare method 2
	 * with method 1.
	 */
	_DisplayPlotICS open(int etatMethode) {
		return new _DisplayPlotICS(imp, etatMethode, 0, 3, TEMPS, ACF_X, 1, FIT, 4, FIT_X,
				FIT_Y, 0, ACF_Y, 100, 100, 0.1);
	}

	@After
	public void close() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/** Presses on the event thread, as a click does. */
	void press(Button b) throws Exception {
		// Fails early if the constructor did not show the control window that holds the button.
		assertTrue("the button is in the shown window", b.isShowing());
		// The button is the event source, and every press carries the same command string, "Open".
		EventQueue.invokeAndWait(() -> display
				.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Open")));
	}

	static Frame shown(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals(title))
				return f;
		return null;
	}

	/** Types slice 2, presses Open, and checks the titled plot holds row 1 of each array. */
	Plot2DPanel assertPlot(TextField text, Button button, String title, Color color,
			double[]... rows) throws Exception {
		text.setText("2");
		press(button);
		Frame frame = shown(title + " (image 2) (cells)");
		// If no frame has the expected title, shown returns null and the cast fails with a
		// NullPointerException.
		Plot2DPanel plot = (Plot2DPanel) ((JFrame) frame).getContentPane();
		assertEquals(rows.length, plot.getPlots().size());
		for (int i = 0; i < rows.length; i++) {
			double[][] xy = plot.getPlot(i).getData();
			for (int k = 0; k < TEMPS.length; k++) {
				// A delta of 0 is used because the plotted points must be exactly the stored
				// values.
				assertEquals(TEMPS[k], xy[k][0], 0);
				assertEquals(rows[i][k], xy[k][1], 0);
			}
		}
		// Only the first curve's colour is checked, even for the four-curve plot.
		assertEquals(color, plot.getPlot(0).getColor());
		return plot;
	}

	@Test
	public void profileInXShowsTheRowOfTheSlice() throws Exception {
		assertPlot(display.textSlice2D, display.buttonOpenSlice2D, "Profile in x", Color.RED,
				ACF_X[1]);
	}

	@Test
	public void profileInYShowsTheRowOfTheSlice() throws Exception {
		assertPlot(display.textSlice2DY, display.buttonOpenSlice2DY, "Profile in y",
				Color.BLACK, ACF_Y[1]);
	}

	@Test
	public void fittingCurveInXShowsTheRowOfTheSlice() throws Exception {
		assertPlot(display.textFit2DX, display.buttonOpenSliceFit2DX, "Fitting curve in x",
				Color.BLUE, FIT_X[1]);
	}

	@Test
	public void fittingCurveInYShowsTheRowOfTheSlice() throws Exception {
		assertPlot(display.textFit2DY, display.buttonOpenSliceFit2DY, "Fitting curve in y",
				Color.GREEN, FIT_Y[1]);
	}

	@Test
	public void allCurvesShowsTheFourRowsOfTheSlice() throws Exception {
		assertPlot(display.textFit2DCombinaizon, display.buttonOpenSliceFit2DComb,
				"All fitting curve", Color.RED, ACF_X[1], ACF_Y[1], FIT_X[1], FIT_Y[1]);
	}

	@Test
	public void selectionProfileOpensImageJsPlotWindow() throws Exception {
		imp.show();
		imp.setRoi(new Line(2, 10, 17, 10));
		press(display.buttonOpenSelect);
		assertTrue(shown("Plot of cells") instanceof PlotWindow);
	}

	@Test
	public void outOfRangeOrNonNumericSliceWarnsAndOpensNoWindow() throws Exception {
		TextField[] texts = { display.textSlice2D, display.textSlice2DY, display.textFit2DX,
				display.textFit2DY, display.textFit2DCombinaizon };
		Button[] buttons = { display.buttonOpenSlice2D, display.buttonOpenSlice2DY,
				display.buttonOpenSliceFit2DX, display.buttonOpenSliceFit2DY,
				display.buttonOpenSliceFit2DComb };
		for (int i = 0; i < texts.length; i++)
			for (String slice : new String[] { "0", "3", "", "two" }) {
				texts[i].setText(slice);
				press(buttons[i]);
				assertEquals("Warning: Bad rang.", IJ.getErrorMessage());
			}
		for (Frame f : Frame.getFrames())
			assertTrue(f.getTitle(), !(f instanceof JFrame) || !f.isShowing());
	}

	@Test
	public void resultsGetARowPerFitRowAndAppendWhileTheWindowIsOpen() throws Exception {
		press(display.buttonResult);
		ResultsTable rt = Analyzer.getResultsTable();
		assertEquals(2, rt.size());
		double[] density = { 1 / 0.5 / (Math.PI * 0.04), 1 / 0.25 / (Math.PI * 0.04) };
		for (int i = 0; i < 2; i++) {
			assertEquals(FIT[i][0], rt.getValue("g(0,0,0)", i), 0);
			assertEquals(density[i], rt.getValue("cluster density (um^-2)", i), 1e-9);
			assertEquals(density[i] * 100, rt.getValue("number of cluster in ROI", i), 1e-6);
			// For row 0, Iavg / density is 318 / 15.92, about 19.97.
			assertEquals(FIT[i][4] / density[i], rt.getValue("degree of aggregation", i), 1e-9);
		}
		assertEquals(15.9, rt.getValue("cluster density (um^-2)", 0), 0.05);

		// With a window titled "Results" open, the second press adds two rows to the existing two,
		// making four.
		TextWindow results = new TextWindow("Results", "", "", 300, 200);
		press(display.buttonResult);
		assertEquals(4, Analyzer.getResultsTable().size());
		results.close(false);
	}

	static double density(String summary) {
		// The offset 9 is the length of "Density: ".
		String tail = summary.substring(summary.indexOf("Density: ") + 9);
		return Double.parseDouble(tail.substring(0, tail.indexOf("/um^2")));
	}

	@Test
	public void resultStringReadsW2FromColumn3ForMethod1ElseColumn7() throws Exception {
		// means: g0 0.375, w1 0.2, w2 0.2 (column 3) or 0.1 (column 7)
		assertEquals(1 / 0.375 / (Math.PI * 0.2 * 0.2), density(display.getResultString()), 1e-3);
		// With column 7, w2 becomes 0.1, so the density doubles to about 13.26.
		assertEquals(1 / 0.375 / (Math.PI * 0.2 * 0.1), density(open(2).getResultString()), 1e-3);
	}
}
