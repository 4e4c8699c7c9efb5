/*
 * Evaluates a damped spring in closed form. Given the current position, velocity and a time step,
 * sample returns where the spring will be and how fast it will move after that step. The damping
 * regime is chosen from dampingRatio, and the roots or damped frequency it needs are computed on
 * the first sample and cached behind solved.
 */
package app.animation;

import app.animation.b_2;

public final class SpringSimulation
{
    public double finalPosition;
    public double startVelocity;
    public final b_2.g_2 result;
    public double startOffset;
    public double dampingRatio = 0.5;
    /**
     * Natural frequency is the square root of stiffness, about 38.73 rad/s here; with the default
     * ratio 0.5 the damped frequency is 38.73 times 0.866, about 33.54 rad/s.
     */
    public double naturalFrequency = Math.sqrt(1500.0); // default stiffness 1500
    public boolean solved = false;
    public double dampedFrequency;
    public double overdampedRootA;
    public double overdampedRootB;

    public SpringSimulation()
    {
        // Double.MAX_VALUE marks the final position as unset, and sample refuses to run until it
        // is replaced.
        finalPosition = Double.MAX_VALUE;
        this.result = new b_2.g_2();
    }

    public SpringSimulation(float f1)
    {
        this.result = new b_2.g_2();
        this.finalPosition = f1;
    }

    /**
     * f1 is the current position, f2 the current velocity and x the elapsed time in milliseconds.
     * Every call fills and returns the same result object, so callers must copy any values they
     * want to keep.
     */
    public final b_2.g_2 sample(double f1, double f2, long x)
    {
        double f4, f5;
        // The cached values are computed once; changing dampingRatio or naturalFrequency later has
        // no effect on them unless solved is cleared.
        if (!this.solved)
        {
            if (this.finalPosition == Double.MAX_VALUE)
            {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }
            if (dampingRatio > 1.0)
            {
                // Example: ratio 2 and frequency 10 give roots of -20 plus or minus 10 times the
                // square root of 3, about -2.68 and -37.32; both are negative, so both terms
                // decay.
                overdampedRootA = (-dampingRatio * naturalFrequency) + naturalFrequency * Math.sqrt(dampingRatio * dampingRatio - 1.0);
                overdampedRootB = (-dampingRatio * naturalFrequency) - naturalFrequency * Math.sqrt(dampingRatio * dampingRatio - 1.0);
            }
            else if (dampingRatio >= 0.0 && dampingRatio < 1.0)
            {
                dampedFrequency = naturalFrequency * Math.sqrt(1.0 - dampingRatio * dampingRatio);
            }
            solved = true;
        }

        double elapsedSec = (double) x / 1000.0;
        // The formulas work in offsets from equilibrium, and finalPosition is added back only when
        // the result is stored.
        double distanceFromEquilibrium = f1 - this.finalPosition;
        double velocity;
        if (dampingRatio > 1.0)
        {
            // Over-damped
            double coeffB = distanceFromEquilibrium - (overdampedRootB * distanceFromEquilibrium - f2) / (overdampedRootB - overdampedRootA);
            double coeffC = (distanceFromEquilibrium * overdampedRootB - f2) / (overdampedRootB - overdampedRootA);
            // position: x(t) = coeffC * e^(overdampedRootA * t) + coeffB * e^(overdampedRootB * t)
            f4 = coeffC * Math.pow(2.718281828459045, overdampedRootA * elapsedSec)
                    + coeffB * Math.pow(2.718281828459045, overdampedRootB * elapsedSec);

            // velocity: v(t) = coeffC * overdampedRootA * e^(overdampedRootA * t)
            //              + coeffB * overdampedRootB * e^(overdampedRootB * t)
            velocity = coeffC * overdampedRootA * Math.pow(2.718281828459045, overdampedRootA * elapsedSec)
                    + coeffB * overdampedRootB * Math.pow(2.718281828459045, overdampedRootB * elapsedSec);
        }
        else if (dampingRatio == 1.0)
        {
            // Critically damped
            double coeffC = naturalFrequency * distanceFromEquilibrium + f2;
            double coeffA = (coeffC * elapsedSec + distanceFromEquilibrium);
            // position: x(t) = (coeffC * t + distanceFromEquilibrium) * e^(-naturalFrequency * t)
            f4 = (coeffA) * Math.pow(2.718281828459045, -naturalFrequency * elapsedSec);

            // velocity: v(t) = [coeffC - naturalFrequency * coeffA] * e^(-naturalFrequency * t)
            velocity = -naturalFrequency * f4 + Math.pow(2.718281828459045, -naturalFrequency * elapsedSec) * coeffC;
        }
        else
        {
            // Under-damped
            double fOverDf = (1.0 / dampedFrequency) * (naturalFrequency * dampingRatio * distanceFromEquilibrium + f2);
            // position:
            f4 = Math.pow(2.718281828459045, -dampingRatio * naturalFrequency * elapsedSec) * (distanceFromEquilibrium * Math.cos(dampedFrequency * elapsedSec)
                    + fOverDf * Math.sin(dampedFrequency * elapsedSec));

            // velocity:
            double term1 = Math.pow(2.718281828459045, -dampingRatio * naturalFrequency * elapsedSec)
                    * (-dampedFrequency * distanceFromEquilibrium * Math.sin(dampedFrequency * elapsedSec)
                    + (fOverDf * dampedFrequency) * Math.cos(dampedFrequency * elapsedSec));
            velocity = term1 + -naturalFrequency * f4 * dampingRatio;
        }

        this.result.a = (float) (f4 + this.finalPosition); // position
        this.result.b = (float) velocity;                  // velocity
        return this.result;
    }
}
