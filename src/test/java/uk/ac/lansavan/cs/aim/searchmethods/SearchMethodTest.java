/*
 * Checks what the two search method base classes do around a subclass's runMainLoop: what the
 * constructor stores in the SAT population and which slot's value run returns. Each test uses a
 * minimal subclass on the 20 unit clause instance with seed 4, so the results are fixed.
 */
package uk.ac.lansavan.cs.aim.searchmethods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Random;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SAT;
import uk.ac.lansavan.cs.aim.domains.chesc2014_SAT.SATTest;

public class SearchMethodTest {

    @TempDir
    Path dir;

    /**
     * Restarts once: a fresh random solution replaces the current one
     */
    static class RestartSearch extends SinglePointSearchMethod {
        RestartSearch(SAT problem, Random random)
        {
            super(problem, random);
        }

        @Override
        protected void runMainLoop()
        {
            // Growing to 3 draws fresh assignments into the slots beyond those held, and slot 2
            // then replaces the current solution.
            problem.setPopulationSize(3);
            problem.copySolution(2, CURRENT_SOLUTION_INDEX);
        }
    }

    /**
     * Leaves the population as it is, and notes that its loop ran
     */
    static class IdleSearch extends PopulationBasedSearchMethod {
        boolean ran = false;

        IdleSearch(SAT problem, Random rng, int populationSize)
        {
            super(problem, rng, populationSize);
        }

        @Override
        protected void runMainLoop()
        {
            ran = true;
        }
    }

    @Test
    public void singlePointBacksUpThenReportsCurrentSlot() throws IOException
    {
        final SAT problem = SATTest.unitClauses(dir, 4);
        final double start = problem.getObjectiveFunctionValue(0);
        final RestartSearch search = new RestartSearch(problem, new Random(4));
        // Before run, the constructor has already copied the starting solution into the backup
        // slot.
        assertEquals(start, problem.getObjectiveFunctionValue(search.BACKUP_SOLUTION_INDEX));

        final double result = search.run();
        // Seed 4 makes slot 2's fresh assignment differ from the start, so the result shows that
        // run reports the current slot after the loop.
        assertNotEquals(start, result);
        assertEquals(problem.getObjectiveFunctionValue(2), result);
        // Resizing to 3 leaves the backup slot as it was.
        assertEquals(start, problem.getObjectiveFunctionValue(search.BACKUP_SOLUTION_INDEX));
    }

    @Test
    public void populationReportsBestMemberButNoBackup() throws IOException
    {
        final SAT problem = SATTest.unitClauses(dir, 4);
        final IdleSearch search = new IdleSearch(problem, new Random(4), 3);
        // With a population of 3 the base class puts the backup index at 5, and index 6 is out of
        // range, so the constructor leaves six slots.
        assertEquals(5, search.BACKUP_SOLUTION_INDEX);
        assertThrows(IndexOutOfBoundsException.class, () -> problem.getObjectiveFunctionValue(6));

        final double members = IntStream.range(0, 3).mapToDouble(problem::getObjectiveFunctionValue).min().getAsDouble();
        final double backups = IntStream.range(3, 6).mapToDouble(problem::getObjectiveFunctionValue).min().getAsDouble();
        // The backup slots 3 to 5 hold a better value than the members, so equality with members
        // below shows that run reports the best of slots 0 to 2 only.
        assertTrue(backups < members, "the seed should leave a better solution in a backup slot");
        assertEquals(members, search.run());
        assertTrue(search.ran);
    }
}
