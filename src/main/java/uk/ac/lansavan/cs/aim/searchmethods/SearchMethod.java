package uk.ac.lansavan.cs.aim.searchmethods;

/**
 * Search method interface
 */
public interface SearchMethod {

    /**
     * Calls the main loop of search, then return the result of the search
     *
     * @return Fitness of best solution found
     */
    public double run();
}
