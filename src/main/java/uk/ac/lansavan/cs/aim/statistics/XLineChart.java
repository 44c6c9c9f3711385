package uk.ac.lansavan.cs.aim.statistics;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.knowm.xchart.SwingWrapper;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYChartBuilder;
import org.knowm.xchart.style.Styler;

/**
 * Draws line charts from data
 */
public class XLineChart extends PlotTools {
    private static XLineChart oXLineChart = null;
    /**
     * Marker size for every series in the multi-series chart.
     */
    private final int m_markerSize = 1;

    private XLineChart()
    {
    }

    /**
     * Returns the one shared instance, creating it on the first call. The null check is not
     * synchronized.
     */
    public static XLineChart getPlotCreator()
    {
        if(oXLineChart == null)
        {
            oXLineChart = new XLineChart();
        }
        return oXLineChart;
    }

    /**
     * Plots multiple datasets on a single line chart
     * @param strTitle Title of the plot
     * @param strXLabel Label of X axis
     * @param strYLabel Label of Y axis
     * @param oDatas Datasets to draw
     * @return Resulting XY Chart
     */
    public XYChart createChart(final String strTitle, final String strXLabel, final String strYLabel, final List<PlotData> oDatas)
    {
        // Create the initial chart
        final XYChart oChart =  new XYChartBuilder().title(strTitle).theme(Styler.ChartTheme.Matlab).build();
        oChart.getStyler().setToolTipsEnabled(true);

        // Draw each dataset
        oDatas.forEach(oPD -> {
            // X values are element indices 0..n-1. A series of 3 values plots at x = 0, 1 and 2.
            final List<Integer> xs = IntStream.range(0, oPD.getData().size()).boxed().collect(Collectors.toList());
            oChart.addSeries(oPD.getName(), xs, oPD.getData());
        });

        // Axis labels
        oChart.setXAxisTitle(strXLabel);
        oChart.setYAxisTitle(strYLabel);
        // The legend sits inside the top-right corner, so it can cover data plotted there.
        oChart.getStyler().setLegendPosition(Styler.LegendPosition.InsideNE);
        oChart.getStyler().setMarkerSize(m_markerSize);

        // Displays the chart, and offers to save it when the window regains focus
        JFrame oWrapper = new SwingWrapper<>(oChart).displayChart();
        // Offers to save the chart once, on the window's second focus gain.
        oWrapper.addFocusListener(new FocusListener() {
            private int focusCount = 0;

            @Override
            public void focusGained(FocusEvent e)
            {
                // Only the second focus gain prompts. The first comes as the window opens.
                if (focusCount == 1)
                {
                    // The dialogs run on a new thread, so the focus handler does not block the
                    // event thread.
                    final Thread t = new Thread(() -> {
                        final String message = String.format("Save plot: %s", oChart.getTitle());
                        final int choice = JOptionPane.showConfirmDialog(null, message, "Save Dialog", JOptionPane.YES_NO_OPTION);

                        if (choice == JOptionPane.YES_OPTION)
                        {
                            final JFileChooser oFileChooser = new JFileChooser();
                            oFileChooser.setDialogTitle("Choose save location");
                            oFileChooser.setFileFilter(oPDFFileFilter);
                            final int fileChoice = oFileChooser.showSaveDialog(null);
                            if (fileChoice == JFileChooser.APPROVE_OPTION)
                            {
                                saveChart(oChart, oFileChooser.getSelectedFile().getAbsolutePath());
                            }
                        }
                    });
                    t.start();
                }
                // The count rises on every gain, so the prompt is shown at most once per chart.
                ++focusCount;
            }

            @Override
            public void focusLost(FocusEvent e)
            {

            }
        });

        return oChart;
    }

    /**
     * Plots a single dataset
     * @param strTitle Title of the plot
     * @param strXLabel Label of X axis
     * @param strYLabel Label of Y axis
     * @param oData Data to draw
     * @return Resulting XY Chart
     */
    public XYChart createChart(final String strTitle, final String strXLabel, final String strYLabel, final PlotData oData)
    {
        // Unlike the list overload, this one sets no legend position or marker size, gives no save
        // prompt, and titles its window "Progress plot".
        final XYChart oChart = new XYChartBuilder().title(strTitle).theme(Styler.ChartTheme.Matlab).build();
        oChart.getStyler().setToolTipsEnabled(true);

        // X values are indices 0..n-1, the same as in the list overload.
        final List<Integer> xs = IntStream.range(0, oData.getData().size()).boxed().collect(Collectors.toList());
        oChart.addSeries(oData.getName(), xs, oData.getData());


        oChart.setXAxisTitle(strXLabel);
        oChart.setYAxisTitle(strYLabel);

        new SwingWrapper<>(oChart).setTitle("Progress plot").displayChart();
        return oChart;
    }

    /**
     * Only prints a notice. Plots are made through getPlotCreator from other code.
     */
    public static void main(String[] args)
    {
        System.err.println("This is not an executable library, please create your own code to draw the plots!");
    }
}
