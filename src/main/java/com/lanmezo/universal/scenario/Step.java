/*
 * Empty base class for scenario steps; ScenarioStep extends it.
 */
package com.lanmezo.universal.scenario;

public class Step {
}
