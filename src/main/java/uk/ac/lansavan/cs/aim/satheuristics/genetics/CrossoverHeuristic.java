package uk.ac.lansavan.cs.aim.satheuristics.genetics;

import java.util.Random;

import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SAT;

/**
 * Base for crossovers that read two parent slots and write two child slots in the problem's
 * population.
 */
public abstract class CrossoverHeuristic {
    /**
     * These fields are not final, so subclasses may reassign them after construction.
     */
    protected Random random;
    protected SAT problem;

    /**
     * Constructor
     *
     * @param problem problem crossover applies to
     * @param random rng for heuristic to use
     */
    public CrossoverHeuristic(SAT problem, Random random)
    {
        this.random = random;
        this.problem = problem;
    }

    /**
     * Applies the heuristic to the given solutions
     *
     * @param firstParentIndex index of first parent solution
     * @param secondParentIndex index of second parent solution
     * @param firstChildIndex index of first child solution
     * @param secondChildIndex index of second child solution
     */
    public abstract void applyHeuristic(int firstParentIndex, int secondParentIndex, int firstChildIndex, int secondChildIndex);
}
