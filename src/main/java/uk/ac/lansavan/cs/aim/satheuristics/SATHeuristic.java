package uk.ac.lansavan.cs.aim.satheuristics;

import java.util.Random;

import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SAT;

/**
 * Base for heuristics that change a SAT problem in place. Subclasses draw from the shared rng, so
 * seeding it fixes their random choices.
 */
public abstract class SATHeuristic {

    /**
     * rng for heuristics to use
     */
    protected final Random random;

    /**
     * Current implementation stores a single solution at index 0
     */
    public static final int CURRENT_SOLUTION_INDEX = 0;

    /**
     * Index of backup solution
     */
    public static final int BACKUP_SOLUTION_INDEX = 1;

    /**
     * Constructor
     *
     * @param random rng for heuristic to use
     */
    public SATHeuristic(Random random)
    {
        // The Random is stored by reference, so it is shared with the caller.
        this.random = random;
    }


    /**
     * Applies the heuristic to the given problem
     *
     * @param problem problem to apply heuristic to
     */
    public abstract void applyHeuristic(SAT problem);

    /**
     * Gets the name of the heuristic.
     *
     * @return Name of the heuristic
     */
    public abstract String getHeuristicName();
}
