package uk.ac.lansavan.cs.aim.searchmethods;

import java.util.Random;

import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SAT;

/**
 * Code for single point search on SAT problem
 */
public abstract class SinglePointSearchMethod implements SearchMethod {

    /**
     * problem to solve
     */
    protected final SAT problem;

    /**
     * rng for the search method to use
     */
    protected final Random random;

    /**
     * Index of current solution
     */
    public final int CURRENT_SOLUTION_INDEX = 0;

    /**
     * Index of backup solution
     */
    public final int BACKUP_SOLUTION_INDEX = 1;

    /**
     * Setup the population
     *
     * @param problem problem to solve
     * @param random rng for the search method to use
     */
    public SinglePointSearchMethod(SAT problem, Random random)
    {
        // Setup population (with backup)
        problem.setPopulationSize(2);

        // The copy below needs both slots, which exist only after the population size is set to 2.
        this.problem = problem;
        this.random = random;

        // Copy current solution to backup
        problem.copySolution(CURRENT_SOLUTION_INDEX, BACKUP_SOLUTION_INDEX);
    }
    /**
     * Runs the search method, then returns the fitness of the result
     *
     * @return Fitness of best solution found
     */
    public double run()
    {
        // The main loop must leave its result in CURRENT_SOLUTION_INDEX, because only that slot is
        // reported.
        runMainLoop();

        // A better solution left in the backup slot is not considered.
        return problem.getObjectiveFunctionValue(CURRENT_SOLUTION_INDEX);
    }

    /**
     * Code that makes up the main loop of the search method
     */
    abstract protected void runMainLoop();
}
