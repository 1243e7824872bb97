package com.ge.med.terra.jami;

/**
 *  Keeps running statistics over all added data points and over a window
 * of the most recently added ones. The default window size is 20.
 *
 */

public class XpStatistics
{
    private double total = 0;

    private long numPts = 0;

    private int winSize = 0;

    private int winIndex = 0;

    private int currWinSize = 0;

    private double[] winDistribution = null;

    /**
     *  Constructs a stats window listener of size 20
     * by default.
     */

    public XpStatistics()
    {
        this(20);
    }

    /**
     *  Constructs a stats window listener of window
     * size winSize.
     */

    public XpStatistics(int winSize)
    {
        syncWindowSize(winSize);
    }

    /**
     * Syncs the window size  with the statistical data.
     */

    private void syncWindowSize(int winSize)
    {
        this.winSize = winSize;

        // Changing the window size allocates a new buffer and drops all windowed samples, while
        // the overall totals are kept.
        winDistribution = new double[winSize];

        resetWindowStatistics();
    }

    /**
     *  Returns the mean of the incoming data.
     */

    public final double getMean()
    {
        if (numPts > 0)
        {
            return total/numPts;
        }
        // Returns -1 when there is no data, which cannot be told apart from a real mean of -1.
        return -1;
    }

    /**
     * Resets the measured statistic.
     */

    public final void resetStatistics()
    {
        numPts = 0;
        total = 0;
        resetWindowStatistics();
    }

    /**
     * Resets the window statistics.
     */

    private void resetWindowStatistics()
    {
        winIndex = 0;
        currWinSize = 0;
    }

    /**
     *  Sets the window size.
     */

    public final void setWindowSize(int winSize)
    {
        syncWindowSize(winSize);
    }

    /**
     *  Allows the addition of data points.
     */

    public final void addDataPoint(double dataValue)
    {
        total += dataValue;

        numPts++;

        if (currWinSize < winSize)
        {
            currWinSize++;
        }

        // Circular buffer: once full, the oldest sample is overwritten; with window size 20 the
        // 21st value goes to slot 0.
        winDistribution[winIndex] = dataValue;

        // A window size of 0 throws here; the constructor accepts it.
        winIndex = (winIndex + 1)%winSize;
    }

    /**
     * Returns the number of data points added.
     */

    public final long getNumDataPoints()
    {
        return numPts;
    }

    /**
     *  Returns the summed data.
     */

    public final double getTotal()
    {
        return total;
    }

    /**
     * Returns the windowed mean of all sampled data.
     */

    public final double getWindowMean()
    {
        if (currWinSize == 0)
        {
            // An empty window gives 0.0, not the -1 returned by getMean.
            return 0.0;
        }

        double winTotal = 0.0;

        for (int i = 0; i < currWinSize; i++)
        {
            winTotal += winDistribution[i];
        }
        return winTotal/currWinSize;
    }

    /**
     *  Returns the windowed std. deviation of all sampled data.
     */

    public final double getWindowStdDev()
    {
        if (currWinSize <= 1)
        {
            return 0.0;
        }
        double mean = getWindowMean();

        double winSqTotal = 0.0;

        for (int i = 0; i < currWinSize; i++)
        {
            double diff = (mean - winDistribution[i]);

            double term = diff*diff;

            winSqTotal += term;
        }

        // Sample standard deviation divides by n-1, e.g. values 1,2,3 give mean 2 and sqrt(2/2) =
        // 1.
        double stddev = Math.sqrt(winSqTotal/(currWinSize - 1));

        return stddev;
    }
}
