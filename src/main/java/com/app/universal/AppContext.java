package com.app.universal;

import android.app.Application;
import android.content.Context;

import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.scenario.Step;

/** The application: set as {@link #instance} before any activity is created. */
public class AppContext extends Application {

    public static AppContext instance;

    public Context context;
    public final Scenarios scenarios = new Scenarios();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    /** Holds the current scenario. */
    public static class Scenarios {

        public Scenario scenario;

        public Step getCurrentStep() {
            return scenario == null ? null : scenario.getCurrentStep();
        }
    }
}
