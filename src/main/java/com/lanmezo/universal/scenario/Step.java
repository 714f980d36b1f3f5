package com.lanmezo.universal.scenario;

/**
 * A step of a scenario.
 */
public class Step {
}
