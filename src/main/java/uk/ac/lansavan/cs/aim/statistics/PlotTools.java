package uk.ac.lansavan.cs.aim.statistics;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.filechooser.FileFilter;

import org.knowm.xchart.VectorGraphicsEncoder;
import org.knowm.xchart.internal.chartpart.Chart;

/**
 *  Tools for plotting graphs
 */
public class PlotTools {

    /**
     * PDF file filter
     */
    protected final FileFilter oPDFFileFilter =  new FileFilter() {
        public boolean accept(final File pathname)
        {
            // Matching is case-sensitive, so names ending in ".PDF" do not match.
            return pathname.getName().endsWith(".pdf");
        }

        public String getDescription()
        {
            return "PDF Files";
        }
    };

    /**
     * Saves created chart as a PDF image at the provided path
     * @param oChart chart object to save
     * @param oFilePath path to save chart to
     */
    public void saveChart(final Chart<?, ?> oChart, final String oFilePath)
    {
        final Path oPath = Paths.get(oFilePath);
        try
        {
            VectorGraphicsEncoder.saveVectorGraphic(  oChart, oPath.toFile().getAbsolutePath(), VectorGraphicsEncoder.VectorGraphicsFormat.PDF);
        }
        catch(IOException e)
        {
            // A failed write is only reported on stderr. The caller gets no exception or return
            // value showing that the save failed.
            System.err.println("Could not save chart to: "+oPath.toFile().getAbsolutePath());
            e.printStackTrace();
        }
    }
}
