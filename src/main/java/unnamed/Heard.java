/*
 * Immutable pair of a speech flag and a trailing-silence length in milliseconds, compared and
 * hashed field by field.
 */
package unnamed;

public final class Heard {
   public final boolean speech;
   public final long trailingSilenceMs;

   public Heard(long trailingSilenceMs, boolean speech) {
      this.speech = speech;
      this.trailingSilenceMs = trailingSilenceMs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Heard) {
            Heard heard = (Heard) other;
            if (this.speech == heard.speech && this.trailingSilenceMs == heard.trailingSilenceMs) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The hash is 31 × hash(speech) + hash(trailingSilenceMs); it uses the same two fields as
      // equals, so equal objects hash equally.
      int hash = Boolean.hashCode(this.speech) * 31;
      return Long.hashCode(this.trailingSilenceMs) + hash;
   }

   @Override
   public final String toString() {
      return "Heard(speech=" + this.speech + ", trailingSilenceMs=" + this.trailingSilenceMs + ")";
   }
}
