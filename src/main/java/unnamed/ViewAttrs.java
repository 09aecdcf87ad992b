package unnamed;

/** Attribute id arrays. */
public abstract class ViewAttrs {

  /**
   * Each array is read by position from TypedArray results, so the entries must stay in this
   * order.
   */
  public static final int[] COLOR_ITEM = {16843173, 16843551, 16844359, 2130903084, 2130903619};

  public static final int[] FONT_PROVIDER = {2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529};

  public static final int[] FONT_ITEM = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903521, 2130903530, 2130903531,
    2130903532, 2130904172};

  public static final int[] GRADIENT = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
    16844048, 16844049, 16844050, 16844051};

  public static final int[] GRADIENT_ITEM = {16843173, 16844052};
}
