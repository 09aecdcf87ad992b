package unnamed;

/** Stand-in for Material's ActiveIndicator: start a and end b (fractions) and color c. */
public class di {
    public float a;
    public float b;
    public int c;
}
