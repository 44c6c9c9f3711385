package uk.ac.lansavan.cs.aim.domains.chesc2014_SAT;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * SAT problem read from a DIMACS CNF file, holding a population of solutions (truth assignments)
 */
public class SAT {

    /**
     * Clauses as literals: variable v appears as v, or as -v when negated
     */
    private final List<int[]> clauses = new ArrayList<>();

    /**
     * Number of variables
     */
    private final int numberOfVariables;

    /**
     * rng that random assignments are drawn from
     */
    private final Random random;

    /**
     * Population of solutions; variable v is true when element v - 1 is true
     */
    private final List<boolean[]> solutions = new ArrayList<>();

    /**
     * Reads the instance, then stores a random assignment at index 0
     *
     * @param path path of a DIMACS CNF file
     * @param random rng that random assignments are drawn from
     * @throws IOException if the file cannot be read
     */
    public SAT(String path, Random random) throws IOException
    {
        // Must be set before randomAssignment is called below.
        this.random = random;

        int variables = 0;
        final List<Integer> clause = new ArrayList<>();
        for(String line : Files.readAllLines(Paths.get(path)))
        {
            line = line.trim();
            if(line.isEmpty() || line.startsWith("c"))
            {
                continue;
            }
            // Problem line: p cnf VARIABLES CLAUSES
            if(line.startsWith("p"))
            {
                // Only the variable count is read. Clauses are counted by their 0 terminators, not
                // by the last field.
                variables = Integer.parseInt(line.split("\\s+")[2]);
                continue;
            }
            // A clause ends with 0, and may be spread over several lines
            for(String token : line.split("\\s+"))
            {
                // A non-integer token throws NumberFormatException.
                final int literal = Integer.parseInt(token);
                if(literal == 0)
                {
                    // Literals after the last 0 never form a clause and are dropped.
                    clauses.add(clause.stream().mapToInt(Integer::intValue).toArray());
                    clause.clear();
                }
                else
                {
                    clause.add(literal);
                }
            }
        }
        // Stays 0 when there is no problem line. Assignments are then empty, and any literal fails
        // on evaluation with an index error.
        numberOfVariables = variables;

        // The population always starts with one solution, at index 0.
        solutions.add(randomAssignment());
    }

    /**
     * Sets the number of solutions held. Solutions below the new size stay, new ones are random.
     *
     * @param size number of solutions to hold
     */
    public void setPopulationSize(int size)
    {
        // Removes from the end only, so lower indices keep their solutions. A size of 0 or less
        // empties the list.
        while(solutions.size() > size)
        {
            solutions.remove(solutions.size() - 1);
        }
        while(solutions.size() < size)
        {
            // Draws from the shared rng, so new values depend on every earlier draw.
            solutions.add(randomAssignment());
        }
    }

    /**
     * Stores an independent copy of one solution at another index
     *
     * @param from index of the solution to copy
     * @param to index to store the copy at
     */
    public void copySolution(int from, int to)
    {
        // set does not grow the list, so to must already be below the population size.
        solutions.set(to, solutions.get(from).clone());
    }

    /**
     * Gets the number of clauses that a solution leaves unsatisfied
     *
     * @param index index of the solution
     * @return Number of unsatisfied clauses (lower is better)
     */
    public double getObjectiveFunctionValue(int index)
    {
        final boolean[] solution = solutions.get(index);
        int unsatisfied = 0;
        for(int[] literals : clauses)
        {
            boolean satisfied = false;
            for(int literal : literals)
            {
                // Literal 3 holds when element 2 is true, and -3 when it is false. An empty clause
                // is never satisfied.
                satisfied |= solution[Math.abs(literal) - 1] == (literal > 0);
            }
            if(!satisfied)
            {
                unsatisfied++;
            }
        }
        return unsatisfied;
    }

    /**
     * Creates an assignment with each variable drawn at random
     */
    private boolean[] randomAssignment()
    {
        final boolean[] assignment = new boolean[numberOfVariables];
        for(int i = 0; i < numberOfVariables; i++)
        {
            assignment[i] = random.nextBoolean();
        }
        return assignment;
    }
}
