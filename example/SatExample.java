/*
 * Runs two search methods, one over a single solution and one over a population, on the SAT
 * instance whose DIMACS CNF path is args[0], once for each seed from 1 to 5. Each run prints and
 * collects its final number of unsatisfied clauses. Both methods resize the SAT population so that
 * fresh random assignments land in chosen slots, then compare objective values, where lower is
 * better. The collected results feed a box plot and a per-seed line chart, and the per-iteration
 * progress of the last RandomRestarts run feeds a second line chart.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SAT;
import uk.ac.lansavan.cs.aim.searchmethods.PopulationBasedSearchMethod;
import uk.ac.lansavan.cs.aim.searchmethods.SinglePointSearchMethod;
import uk.ac.lansavan.cs.aim.statistics.PlotData;
import uk.ac.lansavan.cs.aim.statistics.XBoxPlot;
import uk.ac.lansavan.cs.aim.statistics.XLineChart;

/**
 * A user's code: runs two small search methods on a SAT instance for several seeds, then plots
 * their results
 */
public class SatExample {

    /**
     * Both methods run this many iterations per seed, and RandomRestarts records one progress
     * value per iteration, so its progress chart has 100 points.
     */
    private static final int ITERATIONS = 100;

    /**
     * Random restarts: draws a new solution into the backup slot, and keeps it when it is better
     */
    static class RandomRestarts extends SinglePointSearchMethod {
        /**
         * Objective value of the current solution after each iteration
         */
        final List<Double> progress = new ArrayList<>();

        RandomRestarts(SAT problem, Random random)
        {
            super(problem, random);
        }

        @Override
        protected void runMainLoop()
        {
            for(int i = 0; i < ITERATIONS; i++)
            {
                // Shrinking to BACKUP_SOLUTION_INDEX drops the old backup, and growing by one adds
                // a fresh random assignment in its place, so the pair redraws only that slot.
                problem.setPopulationSize(BACKUP_SOLUTION_INDEX);
                problem.setPopulationSize(BACKUP_SOLUTION_INDEX + 1);
                // The comparison is strict, so a tie keeps the current solution.
                if(problem.getObjectiveFunctionValue(BACKUP_SOLUTION_INDEX) < problem.getObjectiveFunctionValue(CURRENT_SOLUTION_INDEX))
                {
                    problem.copySolution(BACKUP_SOLUTION_INDEX, CURRENT_SOLUTION_INDEX);
                }
                progress.add(problem.getObjectiveFunctionValue(CURRENT_SOLUTION_INDEX));
            }
        }
    }

    /**
     * Each generation draws new solutions into the slots above the population, then copies the
     * best of them over the worst member when it is better
     */
    static class ReplaceWorst extends PopulationBasedSearchMethod {
        ReplaceWorst(SAT problem, Random rng)
        {
            super(problem, rng, 5);
        }

        @Override
        protected void runMainLoop()
        {
            for(int i = 0; i < ITERATIONS; i++)
            {
                // This drops every slot from POPULATION_SIZE up, and the next call refills them up
                // to BACKUP_SOLUTION_INDEX with fresh random assignments, while members below
                // POPULATION_SIZE stay.
                problem.setPopulationSize(POPULATION_SIZE);
                problem.setPopulationSize(BACKUP_SOLUTION_INDEX + 1);
                final int best = best(POPULATION_SIZE, BACKUP_SOLUTION_INDEX + 1);
                int worst = 0;
                // Strict greater-than keeps the lowest index among equally bad members.
                for(int j = 1; j < POPULATION_SIZE; j++)
                {
                    worst = problem.getObjectiveFunctionValue(j) > problem.getObjectiveFunctionValue(worst) ? j : worst;
                }
                if(problem.getObjectiveFunctionValue(best) < problem.getObjectiveFunctionValue(worst))
                {
                    problem.copySolution(best, worst);
                }
            }
        }

        /**
         * Scans the half-open range [from, to) and returns the index of the lowest value, taking
         * the earliest index on ties.
         */
        private int best(int from, int to)
        {
            int best = from;
            for(int j = from + 1; j < to; j++)
            {
                best = problem.getObjectiveFunctionValue(j) < problem.getObjectiveFunctionValue(best) ? j : best;
            }
            return best;
        }
    }

    public static void main(String[] args) throws Exception
    {
        final List<Double> restarts = new ArrayList<>();
        final List<Double> replaceWorst = new ArrayList<>();
        RandomRestarts last = null;
        for(int seed = 1; seed <= 5; seed++)
        {
            // Both SAT instances get a Random with the same seed, so they start from the same
            // assignment at index 0.
            last = new RandomRestarts(new SAT(args[0], new Random(seed)), new Random(seed));
            restarts.add(last.run());
            replaceWorst.add(new ReplaceWorst(new SAT(args[0], new Random(seed)), new Random(seed)).run());
            // The lists are read at seed - 1 because seeds start at 1 while the lists start at 0.
            System.out.printf("seed %d: RandomRestarts %.0f, ReplaceWorst %.0f unsatisfied clauses%n",
                    seed, restarts.get(seed - 1), replaceWorst.get(seed - 1));
        }

        final List<PlotData> results = List.of(new PlotData(restarts, "RandomRestarts"), new PlotData(replaceWorst, "ReplaceWorst"));
        XBoxPlot.getPlotCreator().createPlot(results);
        // The line chart puts each value at its list index, so seed 1 shows at x 0.
        XLineChart.getPlotCreator().createChart("Result for each seed", "Seed index", "Unsatisfied clauses", results);
        // last is the seed 5 run, left over from the loop.
        XLineChart.getPlotCreator().createChart("RandomRestarts, seed 5", "Iteration", "Unsatisfied clauses",
                new PlotData(last.progress, "RandomRestarts"));
    }
}
