/*
 * Declares a class in the genetics package that has no fields or methods.
 */
package uk.ac.lansavan.cs.aim.satheuristics.genetics;

public class GeneticLocalSearch {
}
