/*
 * Gathers unrelated static helpers: theme lookups and tinting for Android views, rows that report
 * device-check results in a LinearLayout, edit-distance string matching, bookkeeping for resumable
 * file downloads, glue for coroutines and lifecycle scopes, and a table mapping Java type names to
 * Kotlin names. The static methods keep no state of their own and work only on their arguments and
 * the constant attribute arrays declared at the top. addStepViews builds each row through
 * createStepView, and buildChanges produces the ChangeEntry list that sumRangeLengths totals. The
 * instance methods at the end compare and swap BaseWidget fields under the widget's monitor, and
 * write QueueNode fields directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.google.android.material.internal.CheckableImageButton;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.channels.ChannelSegment;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.internal.ConcurrentLinkedListKt;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kz.ralvanix.diktant.R;
import sun.misc.Unsafe;

public abstract class ComponentUtils implements ToastController {
   /**
    * Attribute id arrays in the form obtainStyledAttributes takes. A TypedArray built from one of
    * them returns each value at the index its id has here, so reordering an array shifts every
    * index that reads it.
    */
   public static final int[] VECTOR_ATTRS = new int[]{android.R.attr.name, android.R.attr.tint, android.R.attr.height,
         android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
         android.R.attr.viewportWidth, android.R.attr.viewportHeight};
   public static final int[] GROUP_ATTRS = new int[]{android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
         android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
         android.R.attr.translateY};
   public static final int[] PATH_ATTRS = new int[]{android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
         android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
         android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
         android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
         android.R.attr.fillAlpha, android.R.attr.fillType};
   public static final int[] CLIP_PATH_ATTRS = new int[]{android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
   public static final int[] VECTOR_DRAWABLE_ATTRS = new int[]{android.R.attr.drawable};
   public static final int[] ANIMATED_VECTOR_ATTRS = new int[]{android.R.attr.name, android.R.attr.animation};
   public static final LiteralMatcher CLOSED_STATE = new LiteralMatcher("CLOSED");
   /**
    * wrapWithStyle reads index 0, the platform theme attribute, first, and uses index 1, the app's
    * theme attribute, only when index 0 is unset.
    */
   public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
   /**
    * wrapWithStyle reads index 0 as the overlay style id, where 0 means no overlay.
    */
   public static final int[] APPEARANCE_ATTRS = new int[]{R.attr.materialThemeOverlay};
   /**
    * These are three separate instances, so an identity comparison can tell each one apart from
    * the other two.
    */
   public static final ProfileInstallerManager FIRST_SENTINEL = new ProfileInstallerManager();
   public static final ProfileInstallerManager SECOND_SENTINEL = new ProfileInstallerManager();
   public static final ProfileInstallerManager THIRD_SENTINEL = new ProfileInstallerManager();

   /**
    * Collects every line the reader yields into a new list, then closes the reader. On failure,
    * closeFinally receives the reader and the error before the error propagates, and sneakyThrow
    * rethrows it without a throws clause, so callers see checked IOExceptions unwrapped.
    */
   public static final ArrayList readLines(BufferedReader reader) {
      try {
         ArrayList lines = new ArrayList();
         try {
            ChainIterable source = new ChainIterable((byte)1);
            source.source = reader;
            // The fence orders the write to source before any later store that publishes the
            // object, which is the same guarantee a final field gets at the end of a constructor.
            VarHandle.storeStoreFence();
            LineIterable sequence = new LineIterable();
            sequence.ref = new AtomicReference(source);
            VarHandle.storeStoreFence();
            // The loop drains the sequence completely, so the whole input is held in memory. An
            // empty reader gives an empty list.
            for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
               String line = (String)iterator.next();
               lines.add(line);
            }
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               CompatUtils.closeFinally(reader, error);
            }
         }

         // The reader is closed here only on the success path. The failure path closes it through
         // closeFinally in the finally block above.
         reader.close();
         return lines;
      } catch (Throwable error) {
         // sneakyThrow never returns. The throw keyword is here only so the compiler sees that the
         // method ends at this point.
         throw sneakyThrow(error);
      }
   }

   /**
    * Copies in 8192-char chunks until read returns -1. For example, 20000 chars arrive as 8192,
    * 8192 and 3616, and then -1 ends the loop. A read of 0 keeps looping. The reader is not closed
    * here.
    */
   public static final String readAll(Reader reader) throws IOException {
      StringWriter writer = new StringWriter();
      char[] buffer = new char[8192];

      for(int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
         writer.write(buffer, 0, read);
      }

      return writer.toString();
   }

   public static final TextView createStepView(Activity activity, StorageLevel level, int textId) {
      TextView view = new TextView(activity);
      String marker;
      // The switch map turns the enum's ordinal into case numbers 1 to 3, and a null level becomes
      // -1. The second switch below uses the same map, so the marker and the color always come
      // from the same case.
      switch(level == null ? -1 : StorageLevelSwitchMap.$SwitchMap$unnamed$StorageLevel[level.ordinal()]) {
      case -1:
         marker = "\u00b7";
         break;
      case 1:
         marker = "✓";
         break;
      case 2:
         marker = "!";
         break;
      case 3:
         marker = "✕";
         break;
      default:
         // noWhenBranchMatched handles an ordinal the map doesn't cover, and the return null only
         // satisfies the compiler.
         Errors.noWhenBranchMatched();
         return null;
      }

      String text = activity.getString(textId);
      // The row text is the marker, then two spaces, then the string resource.
      view.setText(marker + "  " + text);
      view.setTextSize(15.0F);
      // 4dp of top and bottom padding, converted to pixels for the activity's density.
      view.setPadding(0, CommonUtils.dpToPx(activity, 4), 0, CommonUtils.dpToPx(activity, 4));
      int color;
      switch(level == null ? -1 : StorageLevelSwitchMap.$SwitchMap$unnamed$StorageLevel[level.ordinal()]) {
      case -1:
         // A null level uses the theme's secondary text color and case 3 uses the theme's error
         // color. Cases 1 and 2 take fixed color resources, so they don't follow the theme.
         color = CommonUtils.getThemeColor(activity, android.R.attr.textColorSecondary);
         break;
      case 1:
         color = view.getContext().getColor(R.color.status_success);
         break;
      case 2:
         color = view.getContext().getColor(R.color.status_warning);
         break;
      case 3:
         color = CommonUtils.getThemeColor(activity, R.attr.colorError);
         break;
      default:
         Errors.noWhenBranchMatched();
         return null;
      }

      view.setTextColor(color);
      return view;
   }

   /**
    * A Kotlin Result stores a failure as a Failure box. Such a box is replaced by whatever
    * Checks.failureOf builds from its exception, and every other value is returned unchanged.
    */
   public static final Object unwrapValue(Object value) {
      return value instanceof Failure ? Checks.failureOf(((Failure)value).exception) : value;
   }

   /**
    * Resolves a stateful tint to the single color that matches the combined states of the layout
    * and the button, and freezes that color on the drawable. The method does nothing when the
    * button has no drawable, the tint is null, or the tint is not stateful.
    */
   public static void tintCheckableButton(InputLayout layout, CheckableImageButton button, ColorStateList tint) {
      Drawable drawable = button.getDrawable();
      if (button.getDrawable() != null && tint != null && tint.isStateful()) {
         int[] layoutState = layout.getDrawableState();
         int[] buttonState = button.getDrawableState();
         int length = layoutState.length;
         // copyOf pads the layout states with zeros up to the total length, and arraycopy then
         // fills the tail with the button's states. For example, 3 layout states and 2 button
         // states give 5 entries, with the button's states at indexes 3 and 4.
         int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
         System.arraycopy(buttonState, 0, mergedState, length, buttonState.length);
         // If no state set matches, the tint's default color is used.
         int color = tint.getColorForState(mergedState, tint.getDefaultColor());
         // mutate gives this button its own drawable state, so other users of the same drawable
         // are not retinted.
         Drawable mutated = drawable.mutate();
         mutated.setTintList(ColorStateList.valueOf(color));
         button.setImageDrawable(mutated);
      }
   }

   /**
    * Adds up bytes minus offset for each entry, which is the count of bytes still to fetch. For
    * example, a 100-byte file at offset 40 plus a 50-byte file at offset 0 gives 60 + 50 = 110.
    * Each element must be a ChangeEntry, or the cast throws.
    */
   public static long sumRangeLengths(ArrayList entries) {
      int size = entries.size();
      long total = 0L;
      int index = 0;
      while (index < size) {
         ChangeEntry entry = (ChangeEntry)entries.get(index);
         index++;
         total += entry.file.bytes - entry.offset;
      }

      return total;
   }

   /**
    * Returns the edit distance divided by the longer length, or null when either string is empty,
    * the lengths differ too much, or the query-length rules below reject the match. queryLength is
    * a separate argument, not the length of either string.
    */
   public static Double similarityScore(String first, String second, int queryLength, double maxRatio) {
      if (first.length() != 0 && second.length() != 0) {
         int maxLength = Math.max(first.length(), second.length());
         double lengthDiff = (double)Math.abs(first.length() - second.length());
         double maxLengthValue = (double)maxLength;
         // The lengths may differ by at most the larger of 2 and 25% of the longer string. For
         // example, lengths 4 and 7 differ by 3, which is more than max(2, 1.75) = 2, so the
         // result is null. Lengths 12 and 15 differ by 3, which is within 3.75, so the method goes
         // on.
         if (!(lengthDiff > Math.max(2.0D, 0.25D * maxLengthValue))) {
            // Levenshtein distance computed with two rolling rows
            int columns = second.length() + 1;
            // Row 0 holds the distance from the empty prefix of first to each prefix of second,
            // which is simply the prefix length.
            int[] current = new int[columns];
            for (int column = 0; column < columns; column++) {
               current[column] = column;
            }

            int[] spare = new int[second.length() + 1];
            int rows = first.length();
            // Always true here, because first was checked to be non-empty.
            if (1 <= rows) {
               int[] previous = current;
               current = spare;
               int row = 1;
               while (true) {
                  // Column 0 of row i is i, the cost of deleting i characters of first.
                  current[0] = row;
                  int lastColumn = second.length();
                  for (int column = 1; column <= lastColumn; column++) {
                     int left = column - 1;
                     int cost = first.charAt(row - 1) == second.charAt(left) ? 0 : 1;
                     // The minimum of deletion from above, insertion from the left and
                     // substitution from the diagonal. A substitution costs nothing when the two
                     // characters match.
                     current[column] = Math.min(previous[column] + 1, Math.min(current[left] + 1, previous[left] + cost));
                  }

                  // The loop breaks before the swap, so current still holds the last row when the
                  // loop ends.
                  if (row == rows) {
                     break;
                  }

                  ++row;
                  int[] swap = current;
                  current = previous;
                  previous = swap;
               }
            }

            int distance = current[second.length()];
            double ratio = (double)distance / maxLengthValue;
            // For queries of 3 characters or fewer, only an exact match counts, and it returns
            // 0.0. Any nonzero distance falls through to null.
            if (queryLength <= 3) {
               if (distance == 0) {
                  return 0.0D;
               }
            } else if ((queryLength > 5 || distance <= 1) && ratio <= maxRatio) {
               return ratio;
            }
         }
      }

      return null;
   }

   /**
    * Only whether a long-click listener was passed matters here, and the listener is not attached
    * to the button. The button is focusable when it has click listeners or was given a long-click
    * listener. It is clickable and pressable only when it has click listeners.
    */
   public static void applyClickability(CheckableImageButton button, View.OnLongClickListener listener) {
      WeakHashMap states = ViewStates.states;
      boolean hasClickListeners = button.hasOnClickListeners();
      boolean hasLongClickListener;
      if (listener != null) {
         hasLongClickListener = true;
      } else {
         hasLongClickListener = false;
      }

      boolean focusable = hasClickListeners || hasLongClickListener;
      button.setFocusable(focusable);
      button.setClickable(hasClickListeners);
      button.setPressable(hasClickListeners);
      button.setLongClickable(hasLongClickListener);
      int importance;
      // These are View's accessibility importance values: 1 is yes and 2 is no. A button that
      // can't be focused is hidden from accessibility services.
      if (!focusable) {
         importance = 2;
      } else {
         importance = 1;
      }

      button.setImportantForAccessibility(importance);
   }

   /**
    * Maps a Java class or primitive name to the simple name Kotlin uses for it, or returns null
    * when the name is not listed. The switch compares String.hashCode values first and then
    * confirms with equals, because different strings can share a hash. To add a name, its exact
    * hashCode must become a case label.
    */
   public static String mapJavaToKotlinName(String name) {
      switch(name.hashCode()) {
      case -2061550653:
         if (name.equals("kotlin.jvm.internal.DoubleCompanionObject")) {
            return "Companion";
         }
         break;
      case -2056817302:
         // Boxed and primitive forms map to the same name: "java.lang.Integer" and "int" both give
         // "Int", and "java.lang.Object" gives "Any".
         if (name.equals("java.lang.Integer")) {
            return "Int";
         }
         break;
      case -2034166429:
         if (name.equals("java.lang.Cloneable")) {
            return "Cloneable";
         }
         break;
      case -1979556166:
         if (name.equals("java.lang.annotation.Annotation")) {
            return "Annotation";
         }
         break;
      case -1571515090:
         if (name.equals("java.lang.Comparable")) {
            return "Comparable";
         }
         break;
      case -1383349348:
         if (name.equals("java.util.Map")) {
            return "Map";
         }
         break;
      case -1383343454:
         if (name.equals("java.util.Set")) {
            return "Set";
         }
         break;
      case -1325958191:
         if (name.equals("double")) {
            return "Double";
         }
         break;
      case -1182275604:
         if (name.equals("kotlin.jvm.internal.ByteCompanionObject")) {
            return "Companion";
         }
         break;
      case -1062240117:
         if (name.equals("java.lang.CharSequence")) {
            return "CharSequence";
         }
         break;
      case -688322466:
         if (name.equals("java.util.Collection")) {
            return "Collection";
         }
         break;
      case -527879800:
         if (name.equals("java.lang.Float")) {
            return "Float";
         }
         break;
      case -515992664:
         if (name.equals("java.lang.Short")) {
            return "Short";
         }
         break;
      case -246476834:
         if (name.equals("kotlin.jvm.internal.CharCompanionObject")) {
            return "Companion";
         }
         break;
      case -207262728:
         if (name.equals("kotlin.jvm.internal.LongCompanionObject")) {
            return "Companion";
         }
         break;
      case -165139126:
         if (name.equals("java.util.Map$Entry")) {
            return "Entry";
         }
         break;
      case 104431:
         if (name.equals("int")) {
            return "Int";
         }
         break;
      case 3039496:
         if (name.equals("byte")) {
            return "Byte";
         }
         break;
      case 3052374:
         if (name.equals("char")) {
            return "Char";
         }
         break;
      case 3327612:
         if (name.equals("long")) {
            return "Long";
         }
         break;
      case 64711720:
         if (name.equals("boolean")) {
            return "Boolean";
         }
         break;
      case 65821278:
         if (name.equals("java.util.List")) {
            return "List";
         }
         break;
      case 77230534:
         if (name.equals("kotlin.jvm.internal.ShortCompanionObject")) {
            return "Companion";
         }
         break;
      case 97526364:
         if (name.equals("float")) {
            return "Float";
         }
         break;
      case 109413500:
         if (name.equals("short")) {
            return "Short";
         }
         break;
      case 155276373:
         if (name.equals("java.lang.Character")) {
            return "Char";
         }
         break;
      case 226173651:
         if (name.equals("kotlin.jvm.internal.EnumCompanionObject")) {
            return "Companion";
         }
         break;
      case 344809556:
         if (name.equals("java.lang.Boolean")) {
            return "Boolean";
         }
         break;
      case 398507100:
         if (name.equals("java.lang.Byte")) {
            return "Byte";
         }
         break;
      case 398585941:
         if (name.equals("java.lang.Enum")) {
            return "Enum";
         }
         break;
      case 398795216:
         if (name.equals("java.lang.Long")) {
            return "Long";
         }
         break;
      case 482629606:
         if (name.equals("kotlin.jvm.internal.FloatCompanionObject")) {
            return "Companion";
         }
         break;
      case 499831342:
         if (name.equals("java.util.Iterator")) {
            return "Iterator";
         }
         break;
      case 577341676:
         if (name.equals("java.util.ListIterator")) {
            return "ListIterator";
         }
         break;
      case 599019395:
         if (name.equals("kotlin.jvm.internal.StringCompanionObject")) {
            return "Companion";
         }
         break;
      case 761287205:
         if (name.equals("java.lang.Double")) {
            return "Double";
         }
         break;
      case 1052881309:
         if (name.equals("java.lang.Number")) {
            return "Number";
         }
         break;
      case 1063877011:
         if (name.equals("java.lang.Object")) {
            return "Any";
         }
         break;
      case 1195259493:
         if (name.equals("java.lang.String")) {
            return "String";
         }
         break;
      case 1275614662:
         if (name.equals("java.lang.Iterable")) {
            return "Iterable";
         }
         break;
      case 1383693018:
         if (name.equals("kotlin.jvm.internal.BooleanCompanionObject")) {
            return "Companion";
         }
         break;
      case 1630335596:
         if (name.equals("java.lang.Throwable")) {
            return "Throwable";
         }
         break;
      case 1877171123:
         if (name.equals("kotlin.jvm.internal.IntCompanionObject")) {
            return "Companion";
         }
         break;
      // These labels follow from how String.hashCode works, h*31 plus each char. Function10 to
      // Function19 differ only in the last char, so their hashes step by one. Going from
      // Function19 to Function20 changes two chars, which adds 31*1 - 9 = 22, so the hash goes
      // from -1811142707 to -1811142685.
      case -1811142716:
         if (name.equals("kotlin.jvm.functions.Function10")) {
            return "Function10";
         }
         break;
      case -1811142715:
         if (name.equals("kotlin.jvm.functions.Function11")) {
            return "Function11";
         }
         break;
      case -1811142714:
         if (name.equals("kotlin.jvm.functions.Function12")) {
            return "Function12";
         }
         break;
      case -1811142713:
         if (name.equals("kotlin.jvm.functions.Function13")) {
            return "Function13";
         }
         break;
      case -1811142712:
         if (name.equals("kotlin.jvm.functions.Function14")) {
            return "Function14";
         }
         break;
      case -1811142711:
         if (name.equals("kotlin.jvm.functions.Function15")) {
            return "Function15";
         }
         break;
      case -1811142710:
         if (name.equals("kotlin.jvm.functions.Function16")) {
            return "Function16";
         }
         break;
      case -1811142709:
         if (name.equals("kotlin.jvm.functions.Function17")) {
            return "Function17";
         }
         break;
      case -1811142708:
         if (name.equals("kotlin.jvm.functions.Function18")) {
            return "Function18";
         }
         break;
      case -1811142707:
         if (name.equals("kotlin.jvm.functions.Function19")) {
            return "Function19";
         }
         break;
      case -1811142685:
         if (name.equals("kotlin.jvm.functions.Function20")) {
            return "Function20";
         }
         break;
      case -1811142684:
         if (name.equals("kotlin.jvm.functions.Function21")) {
            return "Function21";
         }
         break;
      case -1811142683:
         if (name.equals("kotlin.jvm.functions.Function22")) {
            return "Function22";
         }
         break;
      case 80123371:
         if (name.equals("kotlin.jvm.functions.Function0")) {
            return "Function0";
         }
         break;
      case 80123372:
         if (name.equals("kotlin.jvm.functions.Function1")) {
            return "Function1";
         }
         break;
      case 80123373:
         if (name.equals("kotlin.jvm.functions.Function2")) {
            return "Function2";
         }
         break;
      case 80123374:
         if (name.equals("kotlin.jvm.functions.Function3")) {
            return "Function3";
         }
         break;
      case 80123375:
         if (name.equals("kotlin.jvm.functions.Function4")) {
            return "Function4";
         }
         break;
      case 80123376:
         if (name.equals("kotlin.jvm.functions.Function5")) {
            return "Function5";
         }
         break;
      case 80123377:
         if (name.equals("kotlin.jvm.functions.Function6")) {
            return "Function6";
         }
         break;
      case 80123378:
         if (name.equals("kotlin.jvm.functions.Function7")) {
            return "Function7";
         }
         break;
      case 80123379:
         if (name.equals("kotlin.jvm.functions.Function8")) {
            return "Function8";
         }
         break;
      case 80123380:
         if (name.equals("kotlin.jvm.functions.Function9")) {
            return "Function9";
         }
         break;
      }

      // Any name not listed, such as "java.lang.Void", gives null, so callers must handle a
      // missing mapping.
      return null;
   }

   /** A word stem with the endings it takes, as the Russian numbers' unit table lists it. */
   public static WordEntry wordForms(String stem, List endings) {
      return new WordEntry(stem, endings);
   }

   /**
    * Both fields are written before the fence, so they are ordered before the store that later
    * publishes the pair, as final fields would be.
    */
   public static final Pair newPair(Object first, Object second) {
      Pair pair = new Pair();
      pair.first = first;
      pair.second = second;
      VarHandle.storeStoreFence();
      return pair;
   }

   /**
    * Delegates to the coroutine library's debug string for a continuation.
    */
   public static final String toStringSafe(Continuation continuation) {
      return DebugStringsKt.toDebugString(continuation);
   }

   /**
    * Wraps the context in a ThemeWrapper when the attributes or default styles name a
    * materialThemeOverlay, and otherwise returns the context unchanged. A context that already
    * wraps the same overlay is not wrapped again. Both TypedArrays are recycled as soon as their
    * ids are read.
    */
   public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray array = context.obtainStyledAttributes(attrs, APPEARANCE_ATTRS, defStyleAttr, defStyleRes);
      int styleId = array.getResourceId(0, 0);
      array.recycle();
      boolean alreadyWrapped = context instanceof ThemeWrapper && ((ThemeWrapper)context).themeResId == styleId;
      if (styleId != 0 && !alreadyWrapped) {
         ThemeWrapper wrapper = new ThemeWrapper(context, styleId);
         // The theme attributes are read from the original context with no default style, so only
         // a theme set directly on the view counts.
         TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
         int themeId = themeArray.getResourceId(0, 0);
         int fallbackThemeId = themeArray.getResourceId(1, 0);
         themeArray.recycle();
         if (themeId == 0) {
            themeId = fallbackThemeId;
         }

         if (themeId != 0) {
            // The view's own theme is applied on top of the overlay with force set to true, so it
            // wins wherever both set the same attribute.
            wrapper.getTheme().applyStyle(themeId, true);
         }

         return wrapper;
      } else {
         return context;
      }
   }

   /**
    * Unlike tintCheckableButton, this method always mutates a present drawable. A null or
    * non-stateful tint is set as is, and a null tint list clears any tint. The mode is changed
    * only when one is given.
    */
   public static void tintButtonDrawable(InputLayout layout, CheckableImageButton button, ColorStateList tint, PorterDuff.Mode mode) {
      Drawable drawable = button.getDrawable();
      if (drawable != null) {
         drawable = drawable.mutate();
         if (tint != null && tint.isStateful()) {
            int[] layoutState = layout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            int length = layoutState.length;
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, mergedState, length, buttonState.length);
            int color = tint.getColorForState(mergedState, tint.getDefaultColor());
            drawable.setTintList(ColorStateList.valueOf(color));
         } else {
            drawable.setTintList(tint);
         }

         if (mode != null) {
            drawable.setTintMode(mode);
         }
      }

      // mutate may return the same object. The image is set again only when a new instance came
      // back. With no drawable, both sides are null and nothing changes.
      if (button.getDrawable() != drawable) {
         button.setImageDrawable(drawable);
      }

   }

   /**
    * collectLatest cancels a block that is still running when the flow emits a newer value. As a
    * suspend call, it returns the coroutine library's suspended marker when it has not finished
    * yet.
    */
   public static final Object runOnDispatcher(Flow flow, Function2 block, Continuation continuation) {
      return FlowKt.collectLatest(flow, block, continuation);
   }

   /**
    * Scales the color's existing alpha by alpha/255 instead of replacing it, and the integer
    * division truncates. For example, alpha 128 on a color whose alpha is 128 gives 16384 / 255 =
    * 64.
    */
   public static int withAlpha(int color, int alpha) {
      return ColorConverter.setAlpha(color, Color.alpha(color) * alpha / 255);
   }

   public static ImageView.ScaleType scaleTypeFromIndex(int index) {
      ImageView.ScaleType scaleType;
      // Index 4 and any index outside 0 to 6 both give CENTER.
      switch(index) {
      case 0:
         scaleType = ImageView.ScaleType.FIT_XY;
         break;
      case 1:
         scaleType = ImageView.ScaleType.FIT_START;
         break;
      case 2:
         scaleType = ImageView.ScaleType.FIT_CENTER;
         break;
      case 3:
         scaleType = ImageView.ScaleType.FIT_END;
         break;
      case 4:
      default:
         scaleType = ImageView.ScaleType.CENTER;
         break;
      case 5:
         scaleType = ImageView.ScaleType.CENTER_CROP;
         break;
      case 6:
         scaleType = ImageView.ScaleType.CENTER_INSIDE;
      }

      return scaleType;
   }

   /**
    * Deletes the children depth-first and keeps going after failures, and returns true only when
    * every entry was deleted. When listFiles returns null, which signals an I/O error, the method
    * returns false without deleting anything.
    */
   public static boolean deleteRecursively(File file) {
      if (file.isDirectory()) {
         File[] children = file.listFiles();
         if (children == null) {
            return false;
         } else {
            boolean allDeleted = true;

            for (File child : children) {
               // The recursive call comes first, so every child is still tried after an earlier
               // failure.
               if (deleteRecursively(child) && allDeleted) {
                  allDeleted = true;
               } else {
                  allDeleted = false;
               }
            }

            // The directory itself is always attempted. That attempt fails if a child was left
            // behind.
            return file.delete() && allDeleted;
         }
      } else {
         return file.delete();
      }
   }

   public static final EnumList wrapEnumValues(Enum[] values) {
      EnumList list = new EnumList();
      // The array is stored without copying, so later writes to it show through the list.
      list.values = values;
      VarHandle.storeStoreFence();
      return list;
   }

   /**
    * Rebuilds the layout with three rows in order: memory, storage and speed. Each row's text
    * matches the level passed to createStepView, so the marker, color and wording agree. If a
    * level falls into a default branch, the method returns early and keeps only the rows already
    * added.
    */
   public static final void addStepViews(Activity activity, LinearLayout layout, SettingsSnapshot snapshot) {
      layout.removeAllViews();
      StorageLevel level = snapshot.primaryLevel;
      int textId;
      // Ordinals 0, 1 and 2 select the good, warn and bad texts. The switch uses the raw ordinal,
      // so primaryLevel must not be null and the enum's declaration order must not change.
      switch(level.ordinal()) {
      case 0:
         textId = R.string.device_check_memory_good;
         break;
      case 1:
         textId = R.string.device_check_memory_warn;
         break;
      case 2:
         textId = R.string.device_check_memory_bad;
         break;
      default:
         Errors.noWhenBranchMatched();
         return;
      }

      layout.addView(createStepView(activity, level, textId));
      level = snapshot.secondaryLevel;
      switch(level.ordinal()) {
      case 0:
         textId = R.string.device_check_storage_good;
         break;
      case 1:
         textId = R.string.device_check_storage_warn;
         break;
      case 2:
         textId = R.string.device_check_storage_bad;
         break;
      default:
         Errors.noWhenBranchMatched();
         return;
      }

      layout.addView(createStepView(activity, level, textId));
      level = snapshot.tertiaryLevel;
      // Only the speed level may be null, and it then shows the unknown text. This switch goes
      // through the switch map, so its case numbers are 1 to 3 rather than ordinals.
      switch(level == null ? -1 : StorageLevelSwitchMap.$SwitchMap$unnamed$StorageLevel[level.ordinal()]) {
      case -1:
         textId = R.string.device_check_speed_unknown;
         break;
      case 1:
         textId = R.string.device_check_speed_good;
         break;
      case 2:
         textId = R.string.device_check_speed_warn;
         break;
      case 3:
         // For a bad speed, useAlternateText picks the variant of the text that mentions cleanup.
         if (snapshot.useAlternateText) {
            textId = R.string.device_check_speed_bad_cleanup;
         } else {
            textId = R.string.device_check_speed_bad;
         }
         break;
      default:
         Errors.noWhenBranchMatched();
         return;
      }

      layout.addView(createStepView(activity, level, textId));
   }

   // Walks forward to the first live segment whose id is at least the requested one,
   // appending new segments to the chain where it ends.
   public static final Object findSegment(long id, ChannelSegment start) {
      return ConcurrentLinkedListKt.findSegmentInternal(start, id, (kotlin.jvm.functions.Function2) BufferedChannelKt.createSegmentFunction());
   }

   /**
    * A result that points to a color resource is resolved through getColor, and any other result
    * uses the raw data of the value. When the attribute doesn't resolve, the method returns
    * defaultColor.
    */
   public static int getThemeColorOrDefault(Context context, int attr, int defaultColor) {
      TypedValue value = MathUtils.resolveAttribute(context, attr);
      Integer color;
      if (value != null) {
         if (value.resourceId != 0) {
            color = context.getColor(value.resourceId);
         } else {
            color = value.data;
         }
      } else {
         color = null;
      }

      return color != null ? color : defaultColor;
   }

   /**
    * Works like getThemeColorOrDefault, but an unresolved attribute throws an
    * IllegalArgumentException that names the component and the attribute's resource name.
    */
   public static int getThemeColor(Context context, int attr, String componentName) {
      TypedValue value = MathUtils.resolveAttribute(context, attr);
      if (value != null) {
         if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
         }

         return value.data;
      } else {
         throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attr)));
      }
   }

   /**
    * The view's context supplies the theme, and the view's class name is used as the component
    * name in the exception message. getCanonicalName returns null for anonymous classes, and
    * String.format then prints "null".
    */
   public static int getViewThemeColor(View view, int attr) {
      Context context = view.getContext();
      Context themeContext = view.getContext();
      String componentName = view.getClass().getCanonicalName();
      TypedValue value = MathUtils.resolveAttribute(themeContext, attr);
      if (value == null) {
         throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, themeContext.getResources().getResourceName(attr)));
      }

      if (value.resourceId != 0) {
         return context.getColor(value.resourceId);
      }

      return value.data;
   }

   /**
    * The identity hash ignores any overridden hashCode, so two equal objects still print different
    * values.
    */
   public static final String identityHex(Object value) {
      return Integer.toHexString(System.identityHashCode(value));
   }

   /**
    * Gets or creates the lifecycle's scope without locking. A thread that loses the compareAndSet
    * race loops, reads the winner's scope and returns it, and the scope it built is discarded. All
    * three scope getters here therefore return the same instance for a given lifecycle.
    */
   public static final LifecycleCoroutineScopeImpl lifecycleScopeOf(LifecycleSource owner) {
      androidx.lifecycle.LifecycleRegistry lifecycle = owner.getLifecycle();
      AtomicReference scopeRef = lifecycle.internalScopeRef;
      CoroutineDispatcher mainState;
      LifecycleCoroutineScopeImpl scope;

      do {
         LifecycleCoroutineScopeImpl existing = (LifecycleCoroutineScopeImpl)scopeRef.get();
         if (existing != null) {
            return existing;
         }

         // A SupervisorJob keeps one failing child from cancelling its siblings or the scope.
         CompletableJob job = SupervisorKt.SupervisorJob(null);
         MainCoroutineDispatcher main = Dispatchers.getMain();
         // The immediate main dispatcher runs work inline when it is already on the main thread,
         // instead of posting it.
         mainState = main.getImmediate();
         CoroutineContext scopeContext = job.plus(mainState);
         scope = new LifecycleCoroutineScopeImpl();
         scope.lifecycle = lifecycle;
         scope.coroutineContext = scopeContext;
         // A scope created after the lifecycle is DESTROYED starts out cancelled.
         if (lifecycle.state == LifecycleState.DESTROYED) {
            CommonUtils.cancel(scopeContext, null);
         }

         VarHandle.storeStoreFence();
      } while (!scopeRef.compareAndSet(null, scope));

      // Only the thread whose compareAndSet succeeded reaches this line, so a scope lost in a race
      // never starts this task.
      CompatUtils.launchCoroutine(scope, mainState, null, new DictationSuspendTask(scope, null, (byte)8), 2);
      return scope;
   }

   public static final void handleUncaught(CoroutineContext context, Throwable exception) {
      CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
   }

   public static final LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleSource owner) {
      return lifecycleScopeOf(owner);
   }

   public static final LifecycleCoroutineScopeImpl lifecycleScope(LifecycleSource owner) {
      return lifecycleScopeOf(owner);
   }

   /**
    * Scales the foreground's alpha by alphaFactor, rounding to the nearest integer, and then
    * composites the result over the background. For example, alpha 200 with a factor of 0.5
    * becomes 100 before the blend.
    */
   public static int blendColor(int background, int foreground, float alphaFactor) {
      return ColorConverter.composite(ColorConverter.setAlpha(foreground, Math.round((float)Color.alpha(foreground) * alphaFactor)), background);
   }

   /**
    * Lists the item's files that still need fetching. A file whose known size equals its byte
    * count is skipped. The others get an entry with a resume offset. Both maps are keyed by file
    * name and must hold Long values.
    */
   public static ArrayList buildChanges(FileItem2 item, Map knownSizes, Map partialSizes) {
      Iterable files = item.files;
      ArrayList changes = new ArrayList();

      for (ModelFile file : (Iterable<ModelFile>)files) {
         String name = file.name;
         long bytes = file.bytes;
         Long knownSize = (Long)knownSizes.get(name);
         ChangeEntry entry;
         // A recorded size that differs from the file's size, such as 900 against 1000, counts as
         // incomplete and is fetched again.
         if (knownSize != null && knownSize.longValue() == bytes) {
            entry = null;
         } else {
            Long partialSize = (Long)partialSizes.get(file.name);
            long offset = 0L;
            long stored;
            if (partialSize != null) {
               stored = partialSize;
            } else {
               stored = 0L;
            }

            // A stored partial size is used only when it lies between 1 and the file size. For a
            // 1000-byte file, 400 resumes at 400, while 1200, 0 or a missing value restart at 0. A
            // partial size equal to the size gives 0 remaining bytes in sumRangeLengths.
            if (1L <= stored && stored <= bytes) {
               offset = stored;
            }

            entry = new ChangeEntry();
            entry.file = file;
            entry.offset = offset;
            VarHandle.storeStoreFence();
         }

         if (entry != null) {
            changes.add(entry);
         }
      }

      return changes;
   }

   public static List getInputFlags(DictationState state, boolean includeEngineError) {
      List flags = EmptyLists.EMPTY;
      if (state instanceof InsertedResult) {
         // The cases follow the enum's declaration order. Ordinals 3 and 4 share the
         // clipboard-only flag, and any ordinal not listed leaves the list empty.
         switch(((InsertedResult)state).outcome.ordinal()) {
         case 0:
            flags = CommonUtils.listOf(Outcome.SET_TEXT);
            break;
         case 1:
            flags = CommonUtils.listOf(Outcome.PASTE);
            break;
         case 2:
            flags = CommonUtils.listOf(Outcome.IME);
            break;
         case 3:
         case 4:
            flags = CommonUtils.listOf(Outcome.CLIPBOARD_ONLY);
            break;
         case 5:
            flags = CommonUtils.listOf(Outcome.UNCONFIRMED);
            break;
         case 6:
            flags = CommonUtils.listOf(Outcome.HIDDEN_FIELD);
            break;
         default:
            break;
         }
      } else if (state instanceof KeptInHistory) {
         flags = CommonUtils.listOf(Outcome.HIDDEN_FIELD);
      } else if (state.equals(StateStopped.INSTANCE)) {
         flags = CommonUtils.listOf(Outcome.FOLDER);
      } else if (state instanceof StateFailed) {
         int kind = ((StateFailed)state).reason.ordinal();
         // Failure reasons with ordinal 0 or 3 add ENGINE_ERROR next to FOLDER. Every other reason
         // gives FOLDER alone.
         if (kind != 0 && kind != 3) {
            flags = CommonUtils.listOf(Outcome.FOLDER);
         } else {
            flags = CollectionsKt.listOf(new Outcome[]{Outcome.FOLDER, Outcome.ENGINE_ERROR});
         }
      } else if (state instanceof StateError && ((StateError)state).reason == ErrorReason.TRANSCRIBE_FAILED) {
         flags = CommonUtils.listOf(Outcome.ENGINE_ERROR);
      }

      // ENGINE_ERROR is appended only when it is not already present, so it never appears twice.
      // The list returned here is the result of plus, not the shared constant list.
      if (includeEngineError) {
         Outcome engineError = Outcome.ENGINE_ERROR;
         if (!flags.contains(engineError)) {
            return CollectionUtils.plus(flags, engineError);
         }
      }

      return flags;
   }

   public static void clearParentChain(InputConnection connection, EditorInfo info, TextView view) {
      if (connection != null && info.hintText == null) {
         for(ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
         }
      }

   }

   public static void setupViewGroup(ViewGroup group) {
      DisabledFlag flag = new DisabledFlag();
      flag.enabled = false;
      VarHandle.storeStoreFence();
      WeakHashMap states = ViewStates.states;
      group.suppressLayout(flag.enabled);
   }

   public void setOwnerThread(QueueNode node, Thread thread) {
      node.owner = thread;
   }

   /**
    * The ToastController callbacks do nothing here, and a subclass that needs them must override
    * them.
    */
   @Override
   public void onResume() {
   }

   /** Called when one child of a group finishes; does nothing unless overridden. */
   public void onChildFinished() {
   }

   @Override
   public void onPause() {
   }

   /**
    * Stands in for an atomic compare-and-set by using the widget's monitor. The comparison is by
    * reference. On a match, the state becomes BaseWidget.TAKEN and the method returns true. Other
    * writers of this field must hold the same monitor for the swap to be atomic with their writes.
    */
   public boolean casState(BaseWidget widget, ResumeState expected) {
      Object taken = BaseWidget.TAKEN;
      synchronized(widget) {
         if (widget.state != expected) {
            return false;
         }

         widget.state = taken;
      }

      return true;
   }

   /**
    * Replaces value only when it is the same reference as expected, and does this under the
    * widget's monitor, like casState.
    */
   public boolean casValue(BaseWidget widget, Object expected, Object update) {
      synchronized(widget) {
         if (widget.value != expected) {
            return false;
         }

         widget.value = update;
      }

      return true;
   }

   /**
    * Replaces tail only when it is the same reference as expected, and does this under the
    * widget's monitor, like casState.
    */
   public boolean casNode(BaseWidget widget, QueueNode expected, QueueNode update) {
      synchronized(widget) {
         if (widget.tail != expected) {
            return false;
         }

         widget.tail = update;
      }

      return true;
   }

   /**
    * A plain write with no lock, so no ordering is guaranteed against the synchronized swaps
    * above.
    */
   public void setNext(QueueNode node, QueueNode next) {
      node.next = next;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // At call sites T is inferred as RuntimeException, and the erased cast does nothing at run
      // time, so the original throwable, checked or not, is thrown unchanged.
      throw (T)thrown;
   }
}
