package uk.ac.lansavan.cs.aim.statistics;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.knowm.xchart.BoxChart;
import org.knowm.xchart.BoxChartBuilder;
import org.knowm.xchart.SwingWrapper;
import org.knowm.xchart.style.BoxStyler;
import org.knowm.xchart.style.Styler;

/**
 * Creates a box plot of multiple datasets
 */
public class XBoxPlot extends PlotTools {
    private static XBoxPlot oXBoxPlot = null;

    private XBoxPlot()
    {
    }

    /**
     * Returns the one shared instance, creating it on the first call. The null check is not
     * synchronized.
     */
    public static XBoxPlot getPlotCreator()
    {
        if(oXBoxPlot == null)
        {
            oXBoxPlot = new XBoxPlot();
        }
        return oXBoxPlot;
    }

    /**
     * Creates a boxplot using the provided plot configuration
     * @param oPlotData Data to draw on the plot
     * @return Boxplot
     */
    public BoxChart createPlot(final List<PlotData> oPlotData)
    {
        // The title lists series names in input order, e.g. "A, B". An empty list gives a title
        // ending in "of ".
        final String strHeuristicNames = oPlotData.stream().map(x->x.getName()).collect(Collectors.joining(", "));
        return createPlot("Boxplot comparing the results of " + strHeuristicNames, "Heuristic", "Objective value", oPlotData);
    }

    /**
     * Creates a boxplot with the specified title, and axis title labels
     * @param strTitle Title of the plot
     * @param strXLabel label for the x (heuristic) axis
     * @param strYLabel label for the y (objective value) axis
     * @param oPlotData Data to plot
     * @return Boxplot of all the provided data
     */
    public BoxChart createPlot(final String strTitle, final String strXLabel, final String strYLabel, final List<PlotData> oPlotData)
    {
        // Create Chart
        final BoxChart oChart = new BoxChartBuilder().title(strTitle).theme(Styler.ChartTheme.Matlab).build();
        // Sets the quartile method. Changing it moves the boxes and whiskers for the same data.
        oChart.getStyler().setBoxplotCalCulationMethod( BoxStyler.BoxplotCalCulationMethod.N_LESS_1_PLUS_1);
        oChart.getStyler().setToolTipsEnabled(true);

        // Add data for each algo
        oPlotData.forEach(o -> oChart.addSeries(o.getName(), o.getData()));

        // Axis labels
        oChart.setXAxisTitle(strXLabel);
        oChart.setYAxisTitle(strYLabel);

        // Create the dialog box
        final JFrame oWrapper = new SwingWrapper<>(oChart).setTitle("Boxplot").displayChart();

        // Offers to save the chart once, on the window's second focus gain.
        oWrapper.addFocusListener(new FocusListener() {
            private int focusCount = 0;
            @Override
            public void focusGained(FocusEvent e)
            {
                // Only the second focus gain prompts: the first comes as the window opens, the
                // second when the user returns to it.
                if(focusCount == 1)
                {
                    // The dialogs run on a new thread, so the focus handler returns without
                    // blocking the event thread.
                    final Thread t = new Thread(()->{
                        final String message = String.format("Save plot: %s", oChart.getTitle());
                        final int choice = JOptionPane.showConfirmDialog(null, message,"Save Dialog", JOptionPane.YES_NO_OPTION);

                        if(choice == JOptionPane.YES_OPTION)
                        {
                            final JFileChooser oFileChooser = new JFileChooser();
                            oFileChooser.setDialogTitle("Choose save location");
                            // The filter only limits which files are listed. The chosen name is
                            // passed to saveChart as typed.
                            oFileChooser.setFileFilter(oPDFFileFilter);

                            final int fileChoice = oFileChooser.showSaveDialog(null);
                            if(fileChoice == JFileChooser.APPROVE_OPTION)
                            {
                                saveChart(oChart, oFileChooser.getSelectedFile().getAbsolutePath());
                            }
                        }
                    });
                    t.start();
                }
                // The count rises on every gain, so it equals 1 only once and the prompt never
                // repeats.
                ++focusCount;
            }

            @Override
            public void focusLost(FocusEvent e)
            {
            }
        });

        // The chart is returned while its window is open. The save prompt may appear later.
        return oChart;
    }
}
