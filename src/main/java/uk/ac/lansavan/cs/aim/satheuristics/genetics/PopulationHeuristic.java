/*
 * Abstract base for heuristics that change one solution of a SAT population, picked by index,
 * using the stored problem and random generator.
 */
package uk.ac.lansavan.cs.aim.satheuristics.genetics;

import java.util.Random;

import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SAT;

public abstract class PopulationHeuristic {
    final protected SAT problem;
    final protected Random random;

    public PopulationHeuristic(final SAT problem, final Random random)
    {
        this.problem = problem;
        this.random = random;
    }

    public abstract void applyHeuristic(int index);
}
