package uk.ac.lansavan.cs.aim.searchmethods;

import java.util.Random;

import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SAT;

/**
 * Code for population based search on SAT problem
 */
public abstract class PopulationBasedSearchMethod implements SearchMethod {
    // Number of population members
    protected final int POPULATION_SIZE;

    // Index of the last stored solution, reserved as backup
    protected final int BACKUP_SOLUTION_INDEX;

    /**
     * problem to solve
     */
    protected final SAT problem;

    /**
     * rng for the search method to use
     */
    protected final Random rng;

    /**
     * Sets up the population
     *
     * @param problem problem to solve
     * @param rng rng for the search method to use
     * @param populationSize Size of population to use
     */
    public PopulationBasedSearchMethod(SAT problem, final Random rng, final int populationSize)
    {
        POPULATION_SIZE = populationSize;
        // Storage holds twice the population. With populationSize 10, slots 0-9 are members and 19
        // is the backup index.
        BACKUP_SOLUTION_INDEX = populationSize * 2 - 1;

        // Setup population (with backups)
        problem.setPopulationSize(populationSize * 2);

        this.problem = problem;
        this.rng = rng;
    }

    /**
     * Runs the search method, then returns the fitness of the result
     */
    public double run()
    {
        runMainLoop();

        // Get the best solution
        double best = Double.MAX_VALUE;
        // Only indices below POPULATION_SIZE are scanned, so backup slots never count toward the
        // result.
        for(int i = 0; i < POPULATION_SIZE; i++)
        {
            double fitnessI = problem.getObjectiveFunctionValue(i);
            best = fitnessI < best ? fitnessI : best;
        }
        return best;
    }

    /**
     * Code that makes up the main loop of the search method
     */
    abstract protected void runMainLoop();
}
