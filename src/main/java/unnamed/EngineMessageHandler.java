package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.SharedMemory;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import kz.ralvanix.diktant.transcribe.EngineService;

/**
 * Handles engine service messages by what code. The work runs in coroutines on the service scope,
 * so handleMessage returns without waiting for it.
 */
public final class EngineMessageHandler implements Handler.Callback {
    public EngineService service;

    public EngineMessageHandler(EngineService service) {
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        EngineService engineService = this.service;
        CoroutineScope dispatcher = engineService.getScope();
        int what = msg.what;
        String str = "";
        // Handled codes are 1, 2, 5, 7, 9 and 11. Any other code returns false, which leaves the
        // message to the Handler's own handleMessage.
        if (what != 1) {
            if (what == 2) {
                // Code 2 launches two ErrorReply jobs: one on the service dispatcher and one on
                // the IO context.
                CompatUtils.launchCoroutine(dispatcher, engineService.getDispatcher(), null, new ErrorReply(2, null, (byte) 0), 2);
                CompatUtils.launchCoroutine(dispatcher, Defaults.ioContext, null, new ErrorReply(2, null, (byte) 1), 2);
                return true;
            }
            if (what == 5) {
                int requestId = msg.arg1;
                Messenger replyTo = msg.replyTo;
                Iterable stringArrayList = msg.getData().getStringArrayList("parts");
                // A missing "parts" list counts as empty, so the preload starts with no pairs.
                Iterable parts = stringArrayList == null ? EmptyLists.instance : stringArrayList;
                ArrayList arrayList = new ArrayList();
                for (String part : (Iterable<String>) parts) {
                    part.getClass();
                    int separator = StringUtils.indexOf(part, ':', 6);
                    String key;
                    if (separator == -1) {
                        key = "";
                    } else {
                        key = part.substring(0, separator);
                    }
                    int valueSeparator = StringUtils.indexOf(part, ':', 6);
                    String partValue;
                    if (valueSeparator == -1) {
                        partValue = "";
                    } else {
                        valueSeparator++;
                        partValue = part.substring(valueSeparator, part.length());
                    }
                    StringPair stringPair;
                    // An entry with no separator, or with an empty key or value, is dropped rather
                    // than sent as a blank pair.
                    if (key.length() != 0 && partValue.length() != 0) {
                        stringPair = new StringPair();
                        stringPair.first = key;
                        stringPair.second = partValue;
                        // Orders the field stores before the pair is published to the list read by
                        // the coroutine.
                        VarHandle.storeStoreFence();
                    } else {
                        stringPair = null;
                    }
                    if (stringPair != null) {
                        arrayList.add(stringPair);
                    }
                }
                CompatUtils.launchCoroutine(dispatcher, Defaults.ioContext, null, new EnginePreloadCoroutine(arrayList, engineService, replyTo, requestId, null), 2);
                return true;
            }
            if (what == 7) {
                int requestId = msg.arg1;
                Messenger replyTo = msg.replyTo;
                // A request without a reply Messenger is consumed with no work, because no one can
                // receive the answer.
                if (replyTo != null) {
                    String payload = msg.getData().getString("payload");
                    if (payload == null) {
                        payload = "";
                    }
                    String cleanup = msg.getData().getString("cleanup");
                    if (cleanup != null) {
                        // Cleanup defaults to an empty string here. Code 1 passes a missing
                        // cleanup through as null instead.
                        str = cleanup;
                    }
                    // The budget falls back to 1500 ms when the sender leaves it out.
                    long budgetMs = msg.getData().getLong("budget_ms", 1500L);
                    CompatUtils.launchCoroutine(dispatcher, null, null, new EngineMessageSender(engineService, replyTo, requestId, str, payload, budgetMs, null), 3);
                    return true;
                }
            } else if (what == 9) {
                int requestId = msg.arg1;
                Messenger replyTo = msg.replyTo;
                if (replyTo != null) {
                    Bundle data = msg.getData();
                    String model = data.getString("model");
                    if (model == null) {
                        model = "";
                    }
                    int rate = data.getInt("rate");
                    byte[] byteArray = data.getByteArray("pcm");
                    // Missing audio gets an immediate reply with status 4 and "no_audio" instead
                    // of a job.
                    if (byteArray == null) {
                        engineService.sendReply(replyTo, requestId, 4, "no_audio", 0, null);
                        return true;
                    }
                    CompatUtils.launchCoroutine(dispatcher, null, null, new EngineReplyCoroutine(engineService, byteArray, rate, replyTo, requestId, model, null), 3);
                    return true;
                }
            } else {
                if (what != 11) {
                    return false;
                }
                CompatUtils.launchCoroutine(dispatcher, Defaults.ioContext, null, new ErrorReply(2, null, (byte) 2), 2);
                return true;
            }
        } else {
            int requestId = msg.arg1;
            Messenger replyTo = msg.replyTo;
            if (replyTo != null) {
                Bundle data = msg.getData();
                String model = data.getString("model");
                if (model == null) {
                    model = "";
                }
                int rate = data.getInt("rate");
                String cleanup = data.getString("cleanup");
                long budgetMs = data.getLong("budget_ms", 1500L);
                int minSpeechMs = data.getInt("min_speech_ms");
                boolean measure = data.getBoolean("measure");
                int byteCount = data.getInt("bytes");
                // The audio arrives as SharedMemory, and its length comes separately in "bytes".
                // The job receives both values.
                SharedMemory sharedMemory = data.getParcelable("pcm", SharedMemory.class);
                if (sharedMemory == null) {
                    engineService.sendReply(replyTo, requestId, 4, "no_audio", 0, null);
                    return true;
                }
                CompatUtils.launchCoroutine(dispatcher, null, null, new TranscribeJob(measure, engineService, replyTo, requestId, rate, model, cleanup, sharedMemory, byteCount, minSpeechMs, budgetMs, null), 3);
                return true;
            }
        }
        return true;
    }
}
