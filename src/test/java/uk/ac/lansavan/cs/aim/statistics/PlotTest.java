/*
 * Builds XChart box plots and line charts from two PlotData series of unequal length, checking
 * titles, series order, axis titles and the x and y data. It then saves a chart as PDF, once to a
 * good path and once to a bad one. Chart windows are disposed after each test so they do not pile
 * up across tests.
 */
package uk.ac.lansavan.cs.aim.statistics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.knowm.xchart.BoxChart;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYSeries;

/**
 * Opens real chart windows, so it needs a display (xvfb-run where there is none)
 */
public class PlotTest {

    @TempDir
    Path dir;

    /**
     * A has three values and B two, so series of different lengths share one chart.
     */
    private final List<PlotData> data = List.of(new PlotData(Arrays.asList(3.0, 1.0, 2.0), "A"), new PlotData(Arrays.asList(5.0, 4.0), "B"));

    @AfterEach
    public void closeWindows()
    {
        // Frame.getFrames lists every frame the application created, including those the plot
        // creators opened.
        for(Frame frame : Frame.getFrames())
        {
            frame.dispose();
        }
    }

    @Test
    public void boxPlotIsTitledBySeries()
    {
        final BoxChart chart = XBoxPlot.getPlotCreator().createPlot(data);
        // The title joins the series names with a comma and a space, in list order.
        assertEquals("Boxplot comparing the results of A, B", chart.getTitle());
        assertEquals(List.of("A", "B"), List.copyOf(chart.getSeriesMap().keySet()));
        assertEquals(List.of(5.0, 4.0), List.copyOf(chart.getSeriesMap().get("B").getYData()));
    }

    @Test
    public void lineChartsPlotEachValueAtItsIndex()
    {
        final XYChart many = XLineChart.getPlotCreator().createChart("Results", "Seed", "Value", data);
        assertEquals(List.of("A", "B"), List.copyOf(many.getSeriesMap().keySet()));
        // X values are list indices, so B's values 5 and 4 sit at 0 and 1.
        assertSeries(many.getSeriesMap().get("B"), new double[] {0, 1}, new double[] {5, 4});
        assertEquals("Seed", many.getXAxisTitle());
        assertEquals("Value", many.getYAxisTitle());

        // The overload taking one PlotData builds a chart with that series alone.
        final XYChart one = XLineChart.getPlotCreator().createChart("Progress", "Iteration", "Value", data.get(0));
        assertSeries(one.getSeriesMap().get("A"), new double[] {0, 1, 2}, new double[] {3, 1, 2});
        assertEquals("Iteration", one.getXAxisTitle());
        assertEquals("Value", one.getYAxisTitle());
    }

    private static void assertSeries(XYSeries series, double[] xs, double[] ys)
    {
        assertArrayEquals(xs, series.getXData());
        assertArrayEquals(ys, series.getYData());
    }

    @Test
    public void saveChartWritesPdfOrReportsOnStderr() throws IOException
    {
        final XBoxPlot plots = XBoxPlot.getPlotCreator();
        final BoxChart chart = plots.createPlot(data);
        final Path pdf = dir.resolve("chart.pdf");
        plots.saveChart(chart, pdf.toString());
        // Every PDF file begins with the bytes %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf), 0, 4, "US-ASCII"));

        final PrintStream stderr = System.err;
        final ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Autoflush makes the captured message visible in err as soon as it is printed.
        System.setErr(new PrintStream(err, true));
        try
        {
            // The missing subdirectory makes the save fail, and the failure is expected on stderr,
            // not as an exception.
            plots.saveChart(chart, dir.resolve("missing/chart.pdf").toString());
        }
        finally
        {
            // Restored in finally so that later tests print to the real stderr even if the save
            // throws.
            System.setErr(stderr);
        }
        assertTrue(err.toString().contains("Could not save chart to: " + dir.resolve("missing/chart.pdf")));
    }
}
