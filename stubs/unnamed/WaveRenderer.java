package unnamed;

/** Stand-in for Material's wavy-track drawing delegate. */
public abstract class WaveRenderer extends IndicatorDrawable {
}
