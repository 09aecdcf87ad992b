package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DecisionResult {

        public final String text;

        public final List decisions;

        public DecisionResult(String text, List decisions) {
            this.text = text;
            this.decisions = decisions;
        }

        /**
         * An empty list yields the literal "none". Otherwise CollectionUtils.joinToString is given the list with a comma
         * separator.
         */
        public final String joinDecisions() {
            List list = this.decisions;
            return list.isEmpty()
                    ? "none"
                    : CollectionUtils.joinToString(list, ",", null, 62);
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                return other instanceof DecisionResult
                        && Intrinsics.areEqual(this.text, ((DecisionResult) other).text)
                        && this.decisions.equals(((DecisionResult) other).decisions);
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Hashing needs text and decisions to be non-null, or it throws NullPointerException.
            // equals compares text through Intrinsics.areEqual.
            return this.decisions.hashCode() + (this.text.hashCode() * 31);
        }

        public String toString() {
            return "Result(text=" + this.text + ", decisions=" + this.decisions + ")";
        }
    }
