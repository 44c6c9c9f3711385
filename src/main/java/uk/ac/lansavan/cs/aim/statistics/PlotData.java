/*
 * Pairs a list of values with a name so plotting code can draw it as one labelled series; the list
 * is stored by reference, not copied.
 */
package uk.ac.lansavan.cs.aim.statistics;

import java.util.List;

/**
 * Data used for plotting
 */
public class PlotData {
    private final List<Double> m_oData;
    private final String m_strName;

    public PlotData(final List<Double> oData, final String strName)
    {
        m_oData = oData;
        m_strName = strName;
    }

    public List<Double> getData()
    {
        return m_oData;
    }

    public String getName()
    {
        return m_strName;
    }
}
