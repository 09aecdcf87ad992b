/*
 * A zero-argument supplier whose action depends on kind. Kind 0 passes a back press to the
 * dispatcher. Kind 1 searches the dispatcher's callbacks from last to first for an enabled one and
 * then clears its in-progress callback; kinds 0 and 1 return Unit. Any other kind looks up
 * SavedStateHandlesVM in the activity's view-model registry under a fixed key. It creates and
 * stores a new one when the entry is absent or of another class, and returns it, or null when
 * creation raises AbstractMethodError.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

// ViewModelInitializer
// 역할: kind 에 따라 androidx.activity.OnBackPressedDispatcher 의 콜백 처리나 SavedStateHandlesVM 조회를 수행하는 지연 값 공급자.
public final class ViewModelInitializer extends Lambda<Object> implements ValueSupplier {

    public final byte kind;
    public final Object owner;

    /**
     * Kinds 0 and 1 expect owner to be androidx.activity.OnBackPressedDispatcher. Any other kind expects a BaseActivity.
     */
    public ViewModelInitializer(Object owner, byte kind) {
        // Arity 0 for the Kotlin Lambda base, matching a getValue that takes no arguments.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final Object getValue() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                ((androidx.activity.OnBackPressedDispatcher) owner).onBackPressed();
                return unit;
            }
            case 1 -> {
                androidx.activity.OnBackPressedDispatcher target = (androidx.activity.OnBackPressedDispatcher) owner;
                ArrayDeque deque = target.onBackPressedCallbacks;
                // The iterator starts past the last element, so previous() walks the deque from
                // its end toward its start.
                ListIterator callbacks = deque.listIterator(deque.getSize());
                ListenerHolder activeCallback;
                for (;;) {
                    if (!callbacks.hasPrevious()) {
                        activeCallback = null;
                        break;
                    }
                    Object candidate = callbacks.previous();
                    if (((ListenerHolder) candidate).enabled) {
                        activeCallback = (ListenerHolder) candidate;
                        break;
                    }
                }
                // The in-progress callback is cleared whether or not an enabled callback was
                // found.
                target.inProgressCallback = null;
                return unit;
            }
            default -> {
                BaseActivity activity = (BaseActivity) owner;
                ArrayList initializers = new ArrayList();
                Class type = JvmClassMappingKt.getJavaClass(Reflection.getOrCreateKotlinClass(SavedStateHandlesVM.class));
                // getClass() here and below only dereferences the value, throwing
                // NullPointerException when it is null.
                type.getClass();
                InitializerSpec spec = new InitializerSpec();
                spec.type = type;
                VarHandle.storeStoreFence();
                initializers.add(spec);
                InitializerSpec[] initializerArr = (InitializerSpec[]) initializers.toArray(new InitializerSpec[0]);
                InitializerSpec[] initializerArr2 = Arrays.copyOf(initializerArr, initializerArr.length);
                CacheRegistry storeProducer = activity.viewModelRegistry();
                CreationExtras defaultCreationExtras =
                        CreationExtras.EMPTY;
                defaultCreationExtras.getClass();
                // Creation extras start from the empty defaults. They then add the application
                // when present, the activity under two sentinel keys, and the intent extras when
                // both the intent and its extras exist.
                Map data = new LinkedHashMap();
                data.putAll(defaultCreationExtras.values);
                if (activity.getApplication() != null) {
                    data.put(ModeTag.Companion.getTagEleven(), activity.getApplication());
                }
                data.put(ComponentUtils.FIRST_SENTINEL, activity);
                data.put(ComponentUtils.SECOND_SENTINEL, activity);
                if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                    data.put(ComponentUtils.THIRD_SENTINEL, activity.getIntent().getExtras());
                }

                storeProducer.getClass();
                Class viewModelClass = SavedStateHandlesVM.class;
                LinkedHashMap<String, ViewModelEntry> storeKey = storeProducer.caches;
                ViewModelEntry viewModel = storeKey.get("androidx.lifecycle.internal.SavedStateHandlesVM");
                // An existing entry of the right class is reused as is, and nothing is created or
                // stored.
                if (viewModelClass.isInstance(viewModel)) {
                    viewModel.getClass();
                } else {
                    Map extras = new LinkedHashMap();
                    extras.putAll(data);
                    // The registry key goes into a copy, leaving data unchanged.
                    extras.put(ModeTag.Companion.getTagTwelve(), "androidx.lifecycle.internal.SavedStateHandlesVM");
                    try {
                        SavedStateHandlesVM created = null;
                        for (InitializerSpec initializer2 : initializerArr2) {
                            // The single spec built above has this type, so a new instance is
                            // created. An empty spec array would raise IllegalArgumentException
                            // instead.
                            if (initializer2.type.equals(
                                    SavedStateHandlesVM.class)) {
                                created = new SavedStateHandlesVM();
                            }
                        }
                        if (created == null) {
                            String className = SavedStateHandlesVM.class.getName();
                            throw new IllegalArgumentException("No initializer set for given class ".concat(className));
                        }
                        viewModel = created;
                    } catch (AbstractMethodError ignored) {
                        Errors.reportUnsupported(
                                "Factory.create(String) is unsupported.  This Factory requires"
                                        + " `CreationExtras` to be passed into `create` method.");
                        return null;
                    }
                    // Any replaced entry under the same key is cleared after the new one is
                    // stored.
                    ViewModelEntry old = storeKey.put("androidx.lifecycle.internal.SavedStateHandlesVM", viewModel);
                    if (old != null) {
                        old.clear();
                    }
                }
                return ((SavedStateHandlesVM) viewModel);
            }
        }
    }
}
