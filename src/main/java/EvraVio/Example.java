/*
 * Fills a 64 x 64 float image with a sine-cosine pattern, shows it and only then sets a line
 * selection on it. It then builds three slices of ten-lag curves from g0*exp(-x^2/w^2), with g0
 * and the two widths growing per slice, and adds a small sinusoid to get the x and y arrays. These
 * arrays, one fit row per slice and the image go to _DisplayPlotICS, and its result string goes to
 * the ImageJ log.
 */
package EvraVio;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.gui.Line;
import ij.process.FloatProcessor;

/**
 * Starts ImageJ and opens _DisplayPlotICS the way the ICS analysis does: a synthetic image with a
 * line selection, and for a few slices arrays from the Gaussian model g0*exp(-x^2/w^2).
 */
public class Example {

	public static void main(String[] args) {
		new ImageJ();

		int size = 64;
		double pixsize = 0.1;
		FloatProcessor fp = new FloatProcessor(size, size);
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				fp.setf(x, y, (float) (300 + 50 * Math.sin(x / 4.0) * Math.cos(y / 5.0)));
		ImagePlus imp = new ImagePlus("ICS example", fp);
		imp.show();
		imp.setRoi(new Line(5, 5, 58, 40));

		int slices = 3;
		int lags = 10;
		double[] temps = new double[lags];
		double[][] acfX = new double[slices][lags];
		double[][] acfY = new double[slices][lags];
		double[][] fitX = new double[slices][lags];
		double[][] fitY = new double[slices][lags];
		double[][] fit = new double[slices][];
		for (int s = 0; s < slices; s++) {
			double g0 = 0.5 + 0.1 * s;
			double w1 = 0.2 + 0.02 * s;
			double w2 = 0.2 + 0.03 * s;
			for (int k = 0; k < lags; k++) {
				// The same lag axis is rewritten on every slice: lag k sits at k * pixsize, so k =
				// 3 gives 0.3.
				temps[k] = k * pixsize;
				// At slice 0, where g0 = 0.5 and w1 = 0.2, a lag of 0.2 gives 0.5 * exp(-1), which
				// is about 0.184.
				fitX[s][k] = g0 * Math.exp(-temps[k] * temps[k] / (w1 * w1));
				fitY[s][k] = g0 * Math.exp(-temps[k] * temps[k] / (w2 * w2));
				acfX[s][k] = fitX[s][k] + 0.02 * Math.sin(3 * k + s);
				acfY[s][k] = fitY[s][k] + 0.02 * Math.cos(2 * k + s);
			}
			// These five entries follow the first five columns that the test file labels g0, ginf,
			// w1, w2 and Iavg.
			fit[s] = new double[] { g0, 0.0, w1, w2, 318 };
		}

		// The second argument is 1, the method value that the test also uses by default.
		_DisplayPlotICS display = new _DisplayPlotICS(imp, 1, 0, lags - 1, temps, acfX, 1,
				fit, lags, fitX, fitY, 0, acfY, size, size, pixsize);
		IJ.log(display.getResultString());
	}
}
