/*
 * Wraps a compiled Pattern with helpers for full matching, replacement, splitting and iterating
 * over matches. find builds a MatcherHolder that keeps the matcher and the input. replaceWith
 * steps through later matches by calling next() on the holder. findAll returns a ChainIterable
 * whose source task holds the pattern and the input. Fields are assigned before a store-store
 * fence, so each helper object is fully built before it is published.
 */
package unnamed;

import java.io.Serializable;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public final class RegexWrapper implements Serializable {
   public final Pattern pattern;

   public RegexWrapper(String pattern) {
      // getClass() serves as a null check: a null argument throws NullPointerException before any
      // work is done.
      pattern.getClass();
      Pattern compiled = Pattern.compile(pattern);
      compiled.getClass();
      this.pattern = compiled;
   }

   public RegexWrapper(String pattern, int flags) {
      // 66 = CASE_INSENSITIVE | UNICODE_CASE
      Pattern compiled = Pattern.compile(pattern, 66);
      compiled.getClass();
      this.pattern = compiled;
   }

   public final boolean matches(CharSequence input) {
      input.getClass();
      // The whole input must match, so pattern a+ against aab returns false.
      return pattern.matcher(input).matches();
   }

   public final String replace(String input, String replacement) {
      input.getClass();
      // replaceAll reads $ and backslash in the replacement as group references and escapes, so $1
      // inserts the first group.
      String replaced = pattern.matcher(input).replaceAll(replacement);
      replaced.getClass();
      return replaced;
   }

   public final String replaceWith(String input, Function1 transform) {
      input.getClass();
      // With no match the input is returned unchanged. Otherwise the gaps between matches are
      // copied and each match is replaced by the transform's result.
      MatcherHolder match = find(input, 0);
      if (match == null) {
         return input.toString();
      } else {
         int length = input.length();
         StringBuilder sb = new StringBuilder(length);
         int nextIndex = 0;

         do {
            Matcher matcher = match.matcher;
            sb.append(input, nextIndex, MathUtils.until(matcher.start(), matcher.end()).first);
            sb.append((CharSequence) transform.invoke(match));
            nextIndex = MathUtils.until(matcher.start(), matcher.end()).last + 1;
            match = match.next();
            if (nextIndex >= length || match == null) {
               sb.append(input, nextIndex, length);
               break;
            }
         } while (true);

         return sb.toString();
      }
   }

   public final MatcherHolder find(String input, int startIndex) {
      input.getClass();
      Matcher m = pattern.matcher(input);
      m.getClass();
      // find(startIndex) resets the matcher and searches from that index. No match returns null
      // rather than an empty holder.
      if (!m.find(startIndex)) {
         return null;
      } else {
         MatcherHolder holder = new MatcherHolder();
         holder.matcher = m;
         holder.input = input;
         VarHandle.storeStoreFence();
         return holder;
      }
   }

   public final List split(CharSequence input) {
      input.getClass();
      StringUtils.requireNonNegativeLimit(0);
      Matcher matcher = pattern.matcher(input);
      // With no match the result is a one-element list holding the whole input.
      if (!matcher.find()) {
         return CollectionUtils.listOf(input.toString());
      } else {
         int index = 0;
         ArrayList result = new ArrayList(10);

         do {
            // Each piece runs from the previous match end to the current match start, and the tail
            // is added last, so trailing empty pieces are kept. Splitting a,b, on a comma gives a,
            // b and an empty string.
            result.add(input.subSequence(index, matcher.start()).toString());
            index = matcher.end();
         } while (matcher.find());

         result.add(input.subSequence(index, input.length()).toString());
         return result;
      }
   }

   @Override
   public final String toString() {
      String text = pattern.toString();
      text.getClass();
      return text;
   }

   public static ChainIterable findAll(RegexWrapper basePattern, String input) {
      basePattern.getClass();
      input.getClass();
      if (input.length() >= 0) {
         BackgroundTask task = new BackgroundTask((byte) 6);
         task.target = basePattern;
         task.argument = input;
         VarHandle.storeStoreFence();
         SplitKind split = SplitKind.INSTANCE;
         ChainIterable chain = new ChainIterable((byte) 0);
         chain.source = task;
         VarHandle.storeStoreFence();
         return chain;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Start index out of bounds: ");
         message.append(0);
         message.append(", input length: ");
         message.append(input.length());
         throw new IndexOutOfBoundsException(message.toString());
      }
   }
}
