/*
 * Flow collector that draws job state onto an activity's views. Variant 0 drives the backlog
 * controls of MainActivity; any other variant drives ShareActivity's cancel button, action row,
 * result text and status line. createCallback builds a reference to the activity's display method,
 * and equals and hashCode delegate to those references. Before any call, the activity field must
 * be set to the activity type that matches the variant.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.share.ShareActivity;
import kz.ralvanix.diktant.ui.MainActivity;

public final class StateObserver implements Request {
   public final byte variant;
   public BaseActivity activity;

   public StateObserver(byte variant) {
      this.variant = variant;
   }

   /**
    * Builds a new reference object on every call, naming the display method and its signature. A
    * mismatched activity type throws ClassCastException.
    */
   public final SuspendLambdaParent createCallback() {
      byte variant = this.variant;
      BaseActivity target;
      switch (variant) {
         case 0:
            target = this.activity;
            return new SuspendLambdaParent(2, (MainActivity) target, MainActivity.class, "showBacklog", "showBacklog(Lkz/ralvanix/diktant/transcribe/BacklogJob$State;)V", 4);
         default:
            target = this.activity;
            return new SuspendLambdaParent(2, (ShareActivity) target, ShareActivity.class, "show", "show(Lkz/ralvanix/diktant/share/ShareJob$State;)V", 4);
      }
   }

   @Override
   public final boolean equals(Object other) {
      // Both variants run the same test. The other object must be a StateObserver, and then the
      // two callbacks are compared. Anything else, including null, gives false.
      byte variant = this.variant;
      boolean result = false;
      boolean isRequest;
      switch (variant) {
         case 0:
            isRequest = other instanceof Request;
            if (isRequest && other instanceof StateObserver) {
               return this.createCallback().equals(((StateObserver) other).createCallback());
            } else {
               return result;
            }
         default:
            isRequest = other instanceof Request;
            if (isRequest && other instanceof StateObserver) {
               return this.createCallback().equals(((StateObserver) other).createCallback());
            } else {
               return result;
            }
      }
   }

   @Override
   public final int hashCode() {
      // The hash comes from the callback, so it stays consistent with equals.
      int variant = this.variant;
      int hash = 0;
      switch (variant) {
         case 0:
            hash = this.createCallback().hashCode();
            break;
         default:
            hash = this.createCallback().hashCode();
      }

      return hash;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      byte variant = this.variant;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      boolean defaultActive = false;
      View view;
      switch (variant) {
         case 0:
            CoroutineContextHolder backlogState = (CoroutineContextHolder) value;
            MainActivity mainActivity = (MainActivity) this.activity;
            int mainZero = MainActivity.ZERO;
            boolean active;
            // The action button is shown only while the backlog is running or retrying.
            if (!(backlogState instanceof BacklogRunning) && !(backlogState instanceof BacklogRetrying)) {
               active = defaultActive;
            } else {
               active = true;
            }

            view = mainActivity.actionButton;
            if (view != null) {
               int visibility;
               if (active) {
                  // 0 and 8 are View.VISIBLE and View.GONE.
                  visibility = 0;
               } else {
                  visibility = 8;
               }

               view.setVisibility(visibility);
               TextView subtitle;
               // The subtitle follows the state: running text, retry progress with current and
               // total, or a done message.
               if (Checks.areEqual(backlogState, BacklogRunning.INSTANCE)) {
                  subtitle = mainActivity.settingsSubtitle;
                  if (subtitle != null) {
                     subtitle.setText((CharSequence) mainActivity.getString(R.string.main_backlog_running));
                  } else {
                     Checks.throwUninitialized("backlogSubtitle");
                     throw null;
                  }
               } else if (backlogState instanceof BacklogRetrying) {
                  subtitle = mainActivity.settingsSubtitle;
                  if (subtitle != null) {
                     subtitle.setText((CharSequence) mainActivity.getString(R.string.main_backlog_progress, new Object[]{((BacklogRetrying) backlogState).current, ((BacklogRetrying) backlogState).total}));
                  } else {
                     Checks.throwUninitialized("backlogSubtitle");
                     throw null;
                  }
               } else if (backlogState instanceof CopyProgress) {
                  subtitle = mainActivity.settingsSubtitle;
                  if (subtitle != null) {
                     int total = ((CopyProgress) backlogState).total;
                     // Written 3 of total 5 fills the done string with 3 and 5. A total of 0 picks
                     // main_backlog_done_none instead.
                     subtitle.setText(total == 0 ? mainActivity.getString(R.string.main_backlog_done_none) : mainActivity.getString(R.string.main_backlog_done, new Object[]{((CopyProgress) backlogState).written, total}));
                  } else {
                     Checks.throwUninitialized("backlogSubtitle");
                     throw null;
                  }
               } else {
                  if (!Checks.areEqual(backlogState, BacklogRunner.INSTANCE)) {
                     // An unknown backlog state stops here and leaves screenState unchanged.
                     Errors.noBranchMatched();
                     return null;
                  }

                  // The subtitle task is launched in the activity's lifecycle scope only when the
                  // previous state was not already BacklogRunner, so repeated emissions of that
                  // state start it once.
                  if (!(mainActivity.screenState instanceof BacklogRunner)) {
                     CompatUtils.launch(ComponentUtils.lifecycleScope(mainActivity), null, null, new BacklogSubtitleTask(mainActivity, null, (byte) 2), 3);
                  }
               }

               // screenState keeps the last state, so the check above can tell a repeat from a
               // transition.
               mainActivity.screenState = backlogState;
               return unit;
            } else {
               // A null action button aborts before any subtitle is touched, so the button must be
               // bound before the first state arrives.
               Checks.throwUninitialized("backlogCancel");
               throw null;
            }
         default:
            ShareState shareState = (ShareState) value;
            ShareActivity shareActivity = (ShareActivity) this.activity;
            int shareZero = ShareActivity.ZERO;
            boolean running;
            // Cancel is visible only after sharing has started or while it is in progress.
            if (!(shareState instanceof ShareStarted) && !(shareState instanceof ShareProgress)) {
               running = false;
            } else {
               running = true;
            }

            View cancel = shareActivity.primaryButton;
            if (cancel == null) {
               Checks.throwUninitialized("cancel");
               throw null;
            }

            int shareVisibility;
            if (running) {
               shareVisibility = 0;
            } else {
               shareVisibility = 8;
            }

            cancel.setVisibility(shareVisibility);
            // The action row is visible only once sharing is done.
            view = shareActivity.actionsLayout;
            if (view == null) {
               Checks.throwUninitialized("actions");
               throw null;
            }

            if (shareState instanceof ShareDone) {
               shareVisibility = 0;
            } else {
               shareVisibility = 8;
            }

            view.setVisibility(shareVisibility);
            ShareDone done;
            if (shareState instanceof ShareDone) {
               done = (ShareDone) shareState;
            } else {
               done = null;
            }

            String text;
            if (done != null) {
               text = done.text;
            } else {
               text = null;
            }

            // The text is the done result or an empty string. It is stored in pendingText and
            // shown in the body, so any other state clears earlier text.
            if (text == null) {
               text = "";
            }

            shareActivity.pendingText = text;
            TextView result = shareActivity.bodyText;
            if (result != null) {
               result.setText((CharSequence) text);
               TextView status = shareActivity.infoText;
               // The status is set after the body, so a missing status view throws only after the
               // body already shows the new text.
               if (status != null) {
                  String statusText;
                  if (Checks.areEqual(shareState, SharePending.INSTANCE)) {
                     statusText = "";
                  } else if (Checks.areEqual(shareState, ShareStarted.INSTANCE)) {
                     statusText = shareActivity.getString(R.string.share_status_reading);
                     statusText.getClass();
                  } else if (shareState instanceof ShareProgress) {
                     // Progress is shown counting from one: index 0 of count 4 displays as 1 and
                     // 4.
                     statusText = shareActivity.getString(R.string.share_status_progress, new Object[]{((ShareProgress) shareState).index + 1, ((ShareProgress) shareState).count});
                     statusText.getClass();
                  } else if (shareState instanceof ShareDone) {
                     statusText = shareActivity.getString(R.string.share_status_done);
                     statusText.getClass();
                  } else if (Checks.areEqual(shareState, ShareCancelled.INSTANCE)) {
                     statusText = shareActivity.getString(R.string.share_status_cancelled);
                     statusText.getClass();
                  } else if (shareState == ShareNoSpeech.INSTANCE) {
                     statusText = shareActivity.getString(R.string.share_no_speech);
                  } else {
                     if (!(shareState instanceof ShareRejection)) {
                        Errors.noBranchMatched();
                        return null;
                     }

                     int messageId;
                     chosen: {
                        lastCase: {
                           // Rejection messages are chosen by enum ordinal. Ordinals 3, 4, 5, 7,
                           // 8, 9 and 10 each have their own message, and any other ordinal falls
                           // back to share_rejected_other.
                           int reason = ((ShareRejection) shareState).reason.ordinal();
                           if (reason != 3) {
                              if (reason != 4) {
                                 if (reason != 5) {
                                    if (reason != 7) {
                                       if (reason != 8) {
                                          if (reason != 9) {
                                             if (reason != 10) {
                                                messageId = R.string.share_rejected_other;
                                                break chosen;
                                             }
                                             break lastCase;
                                          }

                                          messageId = R.string.share_rejected_reason_9;
                                          break chosen;
                                       }

                                       messageId = R.string.share_rejected_reason_8;
                                       break chosen;
                                    }

                                    messageId = R.string.share_rejected_reason_7;
                                    break chosen;
                                 }

                                 messageId = R.string.share_rejected_reason_5;
                                 break chosen;
                              }

                              messageId = R.string.share_rejected_reason_4;
                              break chosen;
                           }

                           messageId = R.string.share_rejected_reason_3;
                           break chosen;
                        }

                        messageId = R.string.share_rejected_reason_10;
                     }

                     statusText = shareActivity.getString(messageId);
                     statusText.getClass();
                  }

                  status.setText((CharSequence) statusText);
                  return unit;
               } else {
                  Checks.throwUninitialized("status");
                  throw null;
               }
            } else {
               Checks.throwUninitialized("result");
               throw null;
            }
      }
   }
}
