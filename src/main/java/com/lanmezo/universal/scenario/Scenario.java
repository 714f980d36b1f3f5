package com.lanmezo.universal.scenario;

/**
 * A scenario: the steps a call goes through, one of them current.
 */
public class Scenario {

    public Step currentStep;

    public Step getCurrentStep() {
        return currentStep;
    }
}
