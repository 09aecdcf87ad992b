/*
 * Cancellation exception that carries the job it relates to and compares by value. Equality and
 * hashing use the message, the job (a null job is replaced by JobDefaults.EMPTY) and the cause. No
 * stack trace is captured.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancelledException extends CancellationException {

    /**
     * Transient, so a serialized exception loses its job.
     */
    public final transient SafeJob job;

    public JobCancelledException(String str, Throwable th, SafeJob job) {
        super(str);
        this.job = job;
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof JobCancelledException) {
                JobCancelledException other = (JobCancelledException) obj;
                if (Checks.areEqual(other.getMessage(), getMessage())) {
                    Object otherJob = other.job;
                    Object otherKey = otherJob == null ? JobDefaults.EMPTY : otherJob;
                    Object ownJob = this.job;
                    if (otherKey.equals(ownJob == null ? JobDefaults.EMPTY : ownJob) && Checks.areEqual(other.getCause(), getCause())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null message. The result is (message hash × 31 + job hash) × 31 + cause
        // hash, with 0 used when there is no cause.
        String message = getMessage();
        message.getClass();
        int hashCode = message.hashCode() * 31;
        Object job = this.job;
        int hashCode2 = ((job == null ? JobDefaults.EMPTY : job).hashCode() + hashCode) * 31;
        Throwable cause = getCause();
        return hashCode2 + (cause == null ? 0 : cause.hashCode());
    }

    @Override
    public final String toString() {
        // The job part uses the same EMPTY substitute for a null job.
        StringBuilder builder = new StringBuilder().append(super.toString()).append("; job=");
        Object job = this.job;
        return builder.append(job == null ? JobDefaults.EMPTY : job).toString();
    }
}
