/*
 * Scenario whose current step is a public field, null until set.
 */
package com.lanmezo.universal.scenario;

public class Scenario {

    public Step currentStep;

    public Step getCurrentStep() {
        return currentStep;
    }
}
