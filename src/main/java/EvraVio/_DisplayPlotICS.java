/*
 * Shows an ImageJ control window over the outputs of an image correlation run: per-slice x and y
 * profile arrays, fitted curves and fit parameters, all handed to the constructor. The constructor
 * stores these arrays and builds and shows the window at once. Each button press then goes through
 * actionPerformed, which first copies the profile rows and the shared time axis, then opens a
 * Plot2DPanel in its own JFrame for the 1-based slice typed in the matching field. That slice is
 * checked against a row count before anything is drawn. The results button adds one results-table
 * row per fit parameter row, with cluster density, cluster count and aggregation derived from the
 * fit columns, and getResultString summarises the averaged fit as text.
 */
package EvraVio;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.ProfilePlot;
import ij.measure.ResultsTable;
import ij.plugin.filter.Analyzer;
import ij.plugin.frame.PlugInFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.math.plot.Plot2DPanel;
import org.math.plot.plotObjects.BaseLabel;

/**
 * A PlugInFrame, so the control window is an AWT frame that ImageJ manages; the instance is the
 * listener for all of its buttons.
 */
public class _DisplayPlotICS extends PlugInFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	int min;
	int max;
	/**
	 * Last slice number read from each field; each handler overwrites its own one before the range
	 * check, so an out-of-range value stays stored even though nothing is plotted.
	 */
	int number2D;

	int number2DYY;

	int number2DX;

	int number2DY;

	int number2DCombinaizon;

	int number3D;

	int factor;

	int npts;

	/**
	 * One row per slice of x autocorrelation values, with column j paired with temps[j]; its row
	 * count bounds both the x-profile field and the all-curves field.
	 */
	double[][] plotProfil;

	/**
	 * Same layout as plotProfil for the y direction; its row count bounds the y-profile field.
	 */
	double[][] plotProfilY;

	/**
	 * Fitted x curve per slice, plotted as a line against temps; its row count bounds the fit-in-x
	 * field.
	 */
	double[][] plotProfilFitX;

	double[][] plotProfilFitY;

	/**
	 * Shared abscissa; it must have at least as many entries as a plotProfil row, because the copy
	 * loop reads temps[x] for every column.
	 */
	double[] temps;

	/**
	 * One row of fit results per fitted slice; writeResults reads columns 0 to 4, and
	 * getResultString reads columns 0, 2 and either 3 or 7.
	 */
	double[][] Parametre_Fit;

	int whichFitEqn;

	/**
	 * Read only in getResultString, where the value 1 takes the second beam width from column 3
	 * and any other value takes it from column 7.
	 */
	int etatMethode;

	Label labelFitSelection;

	Label labelAutoCorrSlice2D;

	Label labelAutoCorrSlice2DY;

	Label labelFitSlice2DX;

	Label labelFitSlice2DY;

	Label labelFitSliceCombinaizon;

	Label labelFitSlice3D;

	Label labelResult;

	TextField textSlice2D;

	TextField textSlice2DY;

	TextField textFit2DX;

	TextField textFit2DY;

	TextField textFit2DCombinaizon;

	TextField textSlice3D;

	Button buttonOpenSelect;

	Button buttonOpenSlice2D;

	Button buttonOpenSlice2DY;

	Button buttonOpenSliceFit2DX;

	Button buttonOpenSliceFit2DY;

	Button buttonOpenSliceFit2DComb;

	Button buttonOpenSlice3D;

	Button buttonResult;

	Label lMsg;

	Button btCancel;

	boolean canceled = false;

	ImagePlus imp;

	int w;

	int h;

	double pixsize;

	/**
	 * Arrays are assigned, not copied, so later changes made by the caller show up in the next
	 * plot or results table.
	 */
	public _DisplayPlotICS(ImagePlus imp, int etatMethode, int min, int max,
			double[] temps, double[][] plotProfil, int factor,
			double[][] Parametre_Fit, int npts, double[][] plotProfilFitX,
			double[][] plotProfilFitY, int whichFitEqn, double[][] plotProfilY,
			int x, int y, double pixsize) {
		super("Output control(SICS) ");

		this.imp = imp;
		this.etatMethode = etatMethode;
		this.min = min;
		this.max = max;
		this.temps = temps;
		this.plotProfil = plotProfil;
		this.factor = factor;
		this.Parametre_Fit = Parametre_Fit;
		this.npts = npts;
		this.plotProfilFitX = plotProfilFitX;
		this.plotProfilFitY = plotProfilFitY;
		this.whichFitEqn = whichFitEqn;
		this.plotProfilY = plotProfilY;
		// The x argument is stored in h and y in w; writeResults reports h as the ROI height and w
		// as the ROI width.
		this.h = x;
		this.w = y;
		this.pixsize = pixsize;

		// The window is built and made visible before the constructor returns.
		makeLayout();
	}

	/**
	 * Lays out one GridBag row per action: a label, an optional slice field and a button, with
	 * gridx reset to 0 and gridy advanced before each row.
	 */
	private void makeLayout() {
		Panel p = new Panel();
		// Only the location (0, 601) lasts, because pack() later resizes the frame to its
		// preferred size.
		setBounds(0, 601, 300, 300);

		GridBagLayout gb1 = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		p.setLayout(gb1);

		// Creation combinison

		c.gridwidth = 1;
		c.gridx = 0;
		// gridy starts at GridBagConstraints.RELATIVE (-1), so this first increment places the top
		// row at 0.
		c.gridy++;

		labelFitSliceCombinaizon = new Label("Display all curves, slice: ",
				Label.LEFT);
		gb1.setConstraints(labelFitSliceCombinaizon, c);
		p.add(labelFitSliceCombinaizon);
		c.gridx++;

		textFit2DCombinaizon = new TextField("1", 3);
		gb1.setConstraints(textFit2DCombinaizon, c);
		p.add(textFit2DCombinaizon);
		c.gridx++;

		buttonOpenSliceFit2DComb = new Button("Open");
		buttonOpenSliceFit2DComb.addActionListener(this);
		gb1.setConstraints(buttonOpenSliceFit2DComb, c);
		p.add(buttonOpenSliceFit2DComb);

		// profile of the selection
		c.gridx = 0;
		c.gridy++;

		labelFitSelection = new Label("Display profile of the selection: ",
				Label.LEFT);
		gb1.setConstraints(labelFitSelection, c);
		p.add(labelFitSelection);
		c.gridx++;

		buttonOpenSelect = new Button("Open");
		buttonOpenSelect.addActionListener(this);
		gb1.setConstraints(buttonOpenSelect, c);
		p.add(buttonOpenSelect);

		// autocorrelation profile in x
		c.gridx = 0;
		c.gridy++;

		labelAutoCorrSlice2D = new Label("Display profile plot in x, slice: ",
				Label.LEFT);
		gb1.setConstraints(labelAutoCorrSlice2D, c);
		p.add(labelAutoCorrSlice2D);
		c.gridx++;

		textSlice2D = new TextField("1", 3);
		gb1.setConstraints(textSlice2D, c);
		p.add(textSlice2D);
		c.gridx++;

		buttonOpenSlice2D = new Button("Open");
		buttonOpenSlice2D.addActionListener(this);
		gb1.setConstraints(buttonOpenSlice2D, c);
		p.add(buttonOpenSlice2D);

		// autocorrelation profile in y
		c.gridx = 0;
		c.gridy++;

		labelAutoCorrSlice2DY = new Label("Display profile plot in y, slice: ",
				Label.LEFT);
		gb1.setConstraints(labelAutoCorrSlice2DY, c);
		p.add(labelAutoCorrSlice2DY);
		c.gridx++;

		textSlice2DY = new TextField("1", 3);
		gb1.setConstraints(textSlice2DY, c);
		p.add(textSlice2DY);
		c.gridx++;

		buttonOpenSlice2DY = new Button("Open");
		buttonOpenSlice2DY.addActionListener(this);
		gb1.setConstraints(buttonOpenSlice2DY, c);
		p.add(buttonOpenSlice2DY);

		// fitting curve in x
		c.gridx = 0;
		c.gridy++;

		labelFitSlice2DX = new Label("Display fitting curve in x, slice: ",
				Label.LEFT);
		gb1.setConstraints(labelFitSlice2DX, c);
		p.add(labelFitSlice2DX);
		c.gridx++;

		textFit2DX = new TextField("1", 3);
		gb1.setConstraints(textFit2DX, c);
		p.add(textFit2DX);
		c.gridx++;

		buttonOpenSliceFit2DX = new Button("Open");
		buttonOpenSliceFit2DX.addActionListener(this);
		gb1.setConstraints(buttonOpenSliceFit2DX, c);
		p.add(buttonOpenSliceFit2DX);

		// fitting curve in y
		c.gridx = 0;
		c.gridy++;

		labelFitSlice2DY = new Label("Display fitting curve in y, slice: ",
				Label.LEFT);
		gb1.setConstraints(labelFitSlice2DY, c);
		p.add(labelFitSlice2DY);
		c.gridx++;

		textFit2DY = new TextField("1", 3);
		gb1.setConstraints(textFit2DY, c);
		p.add(textFit2DY);
		c.gridx++;

		buttonOpenSliceFit2DY = new Button("Open");
		buttonOpenSliceFit2DY.addActionListener(this);
		gb1.setConstraints(buttonOpenSliceFit2DY, c);
		p.add(buttonOpenSliceFit2DY);

		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy++;

		// calcul result
		labelResult = new Label("Calculation results: ", Label.LEFT);
		gb1.setConstraints(labelResult, c);
		p.add(labelResult);
		c.gridx++;

		buttonResult = new Button("Display");
		buttonResult.addActionListener(this);
		gb1.setConstraints(buttonResult, c);
		p.add(buttonResult);

		// Message line

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 4;

		// The run of spaces gives the message label its width, since pack() sizes it from its
		// text; it spans four columns below the button rows.
		lMsg = new Label("                              ", Label.LEFT);
		gb1.setConstraints(lMsg, c);
		p.add(lMsg);

		add(p);
		setResizable(false);

		// Must come after every add(), so the computed size includes all rows.
		pack();

		this.setVisible(true);
	}

	/**
	 * Synchronized on the frame, so two events never rebuild the copies at the same time; the
	 * copies are rebuilt on every press, whichever button fired.
	 */
	@Override
	public synchronized void actionPerformed(ActionEvent e) {

		// Each copied row is one cell longer than its source and the extra last cell stays 0.0.
		// plotProfil must have at least one row, or plotProfil[0] throws.
		double[][] ProfilXACF = new double[plotProfil.length][plotProfil[0].length + 1];
		double[][] ProfilYACF = new double[plotProfilY.length][plotProfilY[0].length + 1];

		// Each pass over a row writes the same temps values again, so Times ends up as the first
		// plotProfil[0].length entries of temps.
		double[] Times = new double[plotProfil[0].length];

		int a = 0;
		int b = 0;

		// a and b always equal x and y here, so each ProfilXACF[y][x] receives plotProfil[y][x];
		// rows of plotProfil are assumed to be no longer than plotProfil[0].
		for (int y = 0; y < plotProfil.length; y++) {

			for (int x = 0; x < plotProfil[0].length; x++) {
				ProfilXACF[b][a] = plotProfil[y][x];
				Times[a] = temps[x];
				a++;
			}
			a = 0;
			b++;
		}

		a = 0;
		b = 0;

		// Same row-by-row copy for the y profiles, bounded by plotProfilY[0].length.
		for (int y = 0; y < plotProfilY.length; y++) {

			for (int x = 0; x < plotProfilY[0].length; x++) {
				ProfilYACF[b][a] = plotProfilY[y][x];
				a++;
			}
			a = 0;
			b++;
		}

		// Each branch below compares the source by identity with one button field, so exactly one
		// branch runs per press.
		if (e.getSource() instanceof Button) {
			Button bpressed = (Button) e.getSource();

			if (bpressed == buttonOpenSelect) {
				// Uses the image that ImageJ currently has active, not the imp given to the
				// constructor.
				ImagePlus current = WindowManager.getCurrentImage();

				ProfilePlot pp = new ProfilePlot(current, false);

				double profileMin = pp.getMin();

				// The profile window opens only when the profile's minimum is nonzero; otherwise
				// the press shows nothing.
				if (profileMin != 0) {
					pp.createWindow();

				}

			}

			// Display an external profile
			if (bpressed == buttonOpenSlice2D) {

				// Slices are 1-based, so field value n selects row n-1; for example, 1 plots
				// ProfilXACF[0], and a value of 0 or more than the row count shows an error and
				// ends the handler.
				number2D = readSlice(textSlice2D);
				String msg = "";
				if ((number2D < 1) || (number2D > plotProfil.length))
					msg = " >(or <) limite";
				if (msg != "") {
					IJ.error("Warning: Bad rang.");
					return;
				}
				String s1 = "Point red: the autocorrelation value (X).";

				// Red points: the x autocorrelation values of the chosen slice against Times.
				Plot2DPanel plot = new Plot2DPanel();

				// plot using ease-to-use methods
				plot.addScatterPlot(s1, Color.RED, Times,
						ProfilXACF[number2D - 1]);

				BaseLabel title = new BaseLabel("Profil in x ", Color.RED, 0.5,
						1.1);
				labelAutoCorrSlice2D = new Label("Display profile plot, slice: ",
						Label.LEFT);

				title.setFont(new Font("Courier", Font.BOLD, 15));
				plot.addPlotable(title);
				plot.addLegend("SOUTH");

				// put the PlotPanel in a JFrame, as a JPanel
				JFrame frame = new JFrame("Profile in x (image "
						+ number2D + ") (" + imp.getTitle() + ")");
				// Each plot kind opens at a fixed screen spot: x profile at (0,0), y profile at
				// (301,0), x fit at (0,301), y fit at (301,301) and all curves at (601,301), so
				// repeated presses stack windows in the same place.
				frame.setBounds(0, 0, 300, 300);
				frame.setContentPane(plot);
				frame.setVisible(true);
			}

			// Display an external profile
			if (bpressed == buttonOpenSlice2DY) {

				// Bounded by plotProfilY's row count; the chosen row is drawn in black against the
				// same Times axis as the x profiles.
				number2DYY = readSlice(textSlice2DY);
				String msg = "";
				if ((number2DYY < 1) || (number2DYY > plotProfilY.length))
					msg = " >(or <) limite";
				if (msg != "") {
					IJ.error("Warning: Bad rang.");
					return;
				}
				String s1 = "Point black: the autocorrelation value (Y).";

				Plot2DPanel plot = new Plot2DPanel();

				// plot using ease-to-use methods
				plot.addScatterPlot(s1, Color.BLACK, Times,
						ProfilYACF[number2DYY - 1]);

				BaseLabel title = new BaseLabel("Profil in y", Color.RED, 0.5,
						1.1);
				labelAutoCorrSlice2D = new Label("Display profile plot, slice: ",
						Label.LEFT);

				title.setFont(new Font("Courier", Font.BOLD, 15));
				plot.addPlotable(title);
				plot.addLegend("SOUTH");

				// put the PlotPanel in a JFrame, as a JPanel
				JFrame frame = new JFrame("Profile in y (image "
						+ number2DYY + ") (" + imp.getTitle() + ")");
				frame.setBounds(301, 0, 300, 300);
				frame.setContentPane(plot);
				frame.setVisible(true);

			}

			// Display an external profile fitting
			if (bpressed == buttonOpenSliceFit2DX) {

				// Bounded by plotProfilFitX's row count; unlike the profile plots, the fit is
				// drawn against temps itself rather than the Times copy.
				number2DX = readSlice(textFit2DX);
				String msg = "";
				if ((number2DX < 1) || (number2DX > plotProfilFitX.length))
					msg = " >(or <) limite";
				if (msg != "") {
					IJ.error("Warning: Bad rang.");
					return;
				}

				String s2 = "Point blue: the fitted value (X ).";

				Plot2DPanel plot = new Plot2DPanel();

				BaseLabel title = new BaseLabel("Fitting curve in x ", Color.RED,
						0.5, 1.1);
				labelAutoCorrSlice2D = new Label("Display profile plot, slice: ",
						Label.LEFT);

				title.setFont(new Font("Courier", Font.BOLD, 15));
				plot.addPlotable(title);
				plot.addLegend("SOUTH");

				plot.addLinePlot("Curve: curve with fitted value(X abscissa).",
						Color.BLUE, temps, plotProfilFitX[number2DX - 1]);

				// put the PlotPanel in a JFrame, as a JPanel
				JFrame frame1 = new JFrame("Fitting curve in x (image "
						+ number2DX + ") (" + imp.getTitle() + ")");
				frame1.setBounds(0, 301, 300, 300);
				frame1.setContentPane(plot);
				frame1.setVisible(true);
			}
			// Display an external profile fitting in y
			if (bpressed == buttonOpenSliceFit2DY) {

				// Bounded by plotProfilFitY's row count and drawn in green against temps.
				number2DY = readSlice(textFit2DY);
				String msg = "";
				if ((number2DY < 1) || (number2DY > plotProfilFitY.length))
					msg = " >(or <) limite";
				if (msg != "") {
					IJ.error("Warning: Bad rang.");
					return;
				}

				String s3 = "Point green: the fitted value (Y ordiante).";

				Plot2DPanel plot = new Plot2DPanel();

				BaseLabel title = new BaseLabel("Fitting curve in y", Color.RED,
						0.5, 1.1);
				labelAutoCorrSlice2D = new Label("Display profile plot, slice: ",
						Label.LEFT);

				title.setFont(new Font("Courier", Font.BOLD, 15));
				plot.addPlotable(title);
				plot.addLegend("SOUTH");

				plot.addLinePlot("Curve: curve with fitted value(Y).",
						Color.GREEN, temps, plotProfilFitY[number2DY - 1]);

				// put the PlotPanel in a JFrame, as a JPanel
				JFrame frame2 = new JFrame("Fitting curve in y (image "
						+ number2DY + ") (" + imp.getTitle() + ")");
				frame2.setBounds(301, 301, 300, 300);
				frame2.setContentPane(plot);
				frame2.setVisible(true);
			}
			// Display all curves of one slice

			if (bpressed == buttonOpenSliceFit2DComb) {

				// Checked only against plotProfil's row count, yet the same index also selects
				// rows of ProfilYACF, plotProfilFitX and plotProfilFitY.
				number2DCombinaizon = readSlice(textFit2DCombinaizon);
				String msg = "";
				if ((number2DCombinaizon < 1)
						|| (number2DCombinaizon > plotProfil.length))
					msg = " >(or <) limite";
				if (msg != "") {
					IJ.error("Warning: Bad rang.");
					return;
				}
				String s1 = "Point red: the autocorrelation value(X).";
				String s2 = "Point black: the autocorrelation value(Y).";
				String s3 = "Point blue: the fitted value (X abscissa).";
				String s4 = "Point green: the fitted value (Y ordiant).";

				// Overlays four series for one slice: the x and y autocorrelation points against
				// Times, and the x and y fitted lines against temps.
				Plot2DPanel plot = new Plot2DPanel();

				// plot using ease-to-use methods
				plot.addScatterPlot(s1, Color.RED, Times,
						ProfilXACF[number2DCombinaizon - 1]);
				plot.addScatterPlot(s2, Color.BLACK, Times,
						ProfilYACF[number2DCombinaizon - 1]);

				BaseLabel title = new BaseLabel("Comparison of different curve: ",
						Color.RED, 0.5, 1.1);
				labelAutoCorrSlice2D = new Label("Display profile plot, slice: ",
						Label.LEFT);

				title.setFont(new Font("Courier", Font.BOLD, 15));
				plot.addPlotable(title);
				plot.addLegend("SOUTH");

				plot.addLinePlot("Curve: curve with fitted value(X abscissa).",
						Color.BLUE, temps,
						plotProfilFitX[number2DCombinaizon - 1]);

				plot.addLinePlot("Curve: curve with fitted value(Y ordiant).",
						Color.GREEN, temps,
						plotProfilFitY[number2DCombinaizon - 1]);

				// put the PlotPanel in a JFrame, as a JPanel
				JFrame frame3 = new JFrame("All fitting curve (image "
						+ number2DCombinaizon + ") (" + imp.getTitle() + ")");
				frame3.setBounds(601, 301, 300, 300);
				frame3.setContentPane(plot);
				frame3.setVisible(true);
			}
			if (bpressed == buttonResult) {

				// With no window named Results open, this new table becomes Analyzer's table;
				// otherwise the existing one is reused, so new rows are appended to earlier ones.
				ResultsTable resICS = new ResultsTable();
				try {
					if (WindowManager.getWindow("Results") == null) {
						Analyzer.setResultsTable(resICS);
					} else {
						resICS = Analyzer.getResultsTable();
					}
				}

				catch (NoSuchMethodError exc) {
					// If either Analyzer call is missing at run time, the code falls back to the
					// table that Analyzer already holds.
					resICS = Analyzer.getResultsTable();
				}

				// calcul
				writeResults(resICS, w, h, pixsize);
				// Display the results
				resICS.show("Results");

			}

		}

	}

	// A slice field that holds no whole number reads as 0, which the range check refuses.
	private int readSlice(TextField text) {
		try {
			return Integer.parseInt(text.getText());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Adds one labelled row per Parametre_Fit row, in row order; a null array adds nothing, but
	 * the caller still shows the table.
	 */
	private void writeResults(ResultsTable resICS, int w, int h, double pixsize) {
		if (Parametre_Fit == null)
			return;
		int sizeParameter = Parametre_Fit.length;

		for (int i = 0; i < sizeParameter; i++) {
			resICS.incrementCounter();
			resICS.addLabel("ICS");
			resICS.addValue("Roi Height (pixels)", h);
			resICS.addValue("Roi Width (pixels)", w);
			resICS.addValue("Pixel Size (um)", pixsize);
			resICS.addValue("g(0,0,0)", Parametre_Fit[i][0]);
			resICS.addValue("g(inf)", Parametre_Fit[i][1]);
			resICS.addValue("ω1 (um)", Parametre_Fit[i][2]);
			resICS.addValue("ω2 (um)", Parametre_Fit[i][3]);
			resICS.addValue("Iavg", Parametre_Fit[i][4]);
			// Cluster density is 1/g(0,0,0) divided by π·ω1·ω2; for example, g=0.5, ω1=0.2 and
			// ω2=0.25 give 2 / 0.15708 ≈ 12.73 per um².
			double CD = 1 / Parametre_Fit[i][0] / (Math.PI * Parametre_Fit[i][2] * Parametre_Fit[i][3]);
			resICS.addValue("cluster density (um^-2)", CD);
			// Multiplies the density by the ROI area in um²; for example, w=100, h=50 and
			// pixsize=0.1 give 50 um², so about 636.6 clusters.
			resICS.addValue("number of cluster in ROI", CD * w * h * pixsize * pixsize);
			// Mean intensity per unit density; for example, Iavg=200 with the density above gives
			// about 15.7.
			resICS.addValue("degree of aggregation", Parametre_Fit[i][4] / CD);
		}
	}

	/**
	 * Averages g(0,0,0) and the two beam widths over all Parametre_Fit rows in float, then reports
	 * particles per beam area, beam area and density as text.
	 */
	public String getResultString() {

		int sizeParameter = Parametre_Fit.length;

		float meanGoo = 0.0f;
		float meanBeamx = 0.0f;
		float meanBeamy = 0.0f;

		for (int i = 0; i < sizeParameter; i++) {
			meanGoo = meanGoo + (float) Parametre_Fit[i][0];
			meanBeamx = meanBeamx + (float) Parametre_Fit[i][2];
			// The value 1 takes the second width from column 3; any other value takes it from
			// column 7, so rows must then have at least eight columns.
			if (etatMethode == 1) {
				meanBeamy = meanBeamy + (float) Parametre_Fit[i][3];
			} else {
				meanBeamy = meanBeamy + (float) Parametre_Fit[i][7];
			}

		}

		// With zero rows, each sum is 0 divided by 0, so every mean and every derived figure
		// becomes NaN.
		meanGoo = meanGoo / sizeParameter;
		meanBeamx = meanBeamx / sizeParameter;
		meanBeamy = meanBeamy / sizeParameter;

		// For example, a mean g of 0.5 gives 2 particles; widths of 0.2 and 0.25 give an area of
		// about 0.157 um², so the density is about 12.73 per um².
		float NbrParticle = 1 / meanGoo;

		float Area = (float) Math.PI * meanBeamx * meanBeamy;

		float Density = NbrParticle / Area;

		StringBuffer results = new StringBuffer();

		results
				.append("-------- The average cluster density using the fitted Gaussian: -------- ");

		results.append("\nPartiules per beam area: " + NbrParticle);

		results.append("\nBeam area: " + Area + "  (um^2)");
		results.append("\nDensity: " + Density + "/um^2");

		results.append("\n------------------ End ---------------------: ");
		results.append("\nResults also in results panel: ");

		results.append("\n\n\n");

		return results.toString();

	}

}
