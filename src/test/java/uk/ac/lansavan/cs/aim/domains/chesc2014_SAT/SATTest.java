/*
 * Tests SAT parsing, copying, resizing and file errors against small CNF files written into a
 * JUnit temporary directory, with unitClauses shared with the search method tests. Fixed seeds
 * make the random assignments, and so the objective values compared, repeatable.
 */
package uk.ac.lansavan.cs.aim.domains.chesc2014_SAT;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SATTest {

    @TempDir
    Path dir;

    /**
     * Reads an instance of 20 clauses "v 0", so a solution's value is its number of false variables
     */
    public static SAT unitClauses(Path dir, long seed) throws IOException
    {
        // Builds the lines "1 0" to "20 0", one unit clause per variable.
        final String clauses = IntStream.rangeClosed(1, 20).mapToObj(v -> v + " 0\n").collect(Collectors.joining());
        final Path file = Files.writeString(dir.resolve("unit.cnf"), "p cnf 20 20\n" + clauses);
        return new SAT(file.toString(), new Random(seed));
    }

    @Test
    public void readsCommentsAndClausesOverTwoLines() throws IOException
    {
        // x1 and -x1 leave one clause unsatisfied whatever the assignment; (x2 or -x2) never is
        final Path file = Files.writeString(dir.resolve("small.cnf"),
                "c a small instance\nc 2 variables, 3 clauses\np cnf 2 3\n1 0\n-1 0\n2\n-2 0\n");
        final SAT problem = new SAT(file.toString(), new Random(1));
        // Growing to 8 adds seven more random assignments, so the check covers eight draws. Each
        // must score exactly 1, since the lines "2" and "-2 0" are read as one clause.
        problem.setPopulationSize(8);
        for(int i = 0; i < 8; i++)
        {
            assertEquals(1.0, problem.getObjectiveFunctionValue(i));
        }
    }

    @Test
    public void copyIsIndependentOfLaterCopies() throws IOException
    {
        final SAT problem = unitClauses(dir, 4);
        problem.setPopulationSize(3);
        final double first = problem.getObjectiveFunctionValue(0);
        // Relies on seed 4 giving slots 0 and 2 different numbers of false variables, otherwise
        // the copies below would prove nothing.
        assertNotEquals(first, problem.getObjectiveFunctionValue(2));

        problem.copySolution(0, 1);
        // Slot 0 is overwritten after being copied, so slot 1 must still score first.
        problem.copySolution(2, 0);
        assertEquals(first, problem.getObjectiveFunctionValue(1));
        assertEquals(problem.getObjectiveFunctionValue(2), problem.getObjectiveFunctionValue(0));
    }

    @Test
    public void resizingKeepsLowerSlotsAndBoundsIndices() throws IOException
    {
        final SAT problem = unitClauses(dir, 4);
        problem.setPopulationSize(3);
        final double[] values = IntStream.range(0, 3).mapToDouble(problem::getObjectiveFunctionValue).toArray();

        problem.setPopulationSize(5);
        assertArrayEquals(values, IntStream.range(0, 3).mapToDouble(problem::getObjectiveFunctionValue).toArray());
        // Five slots means indices 0 to 4, so 5 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> problem.getObjectiveFunctionValue(5));

        problem.setPopulationSize(1);
        assertEquals(values[0], problem.getObjectiveFunctionValue(0));
        assertThrows(IndexOutOfBoundsException.class, () -> problem.getObjectiveFunctionValue(1));
        // copySolution also fails when the target index was dropped by shrinking.
        assertThrows(IndexOutOfBoundsException.class, () -> problem.copySolution(0, 1));
    }

    @Test
    public void missingFileFails()
    {
        // Files.readAllLines raises NoSuchFileException for the absent file, and the constructor
        // passes it on.
        assertThrows(NoSuchFileException.class, () -> new SAT(dir.resolve("none.cnf").toString(), new Random(1)));
    }
}
