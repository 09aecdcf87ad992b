package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class ListenerHolder {

    public boolean attached;
    public final CopyOnWriteArrayList listeners;
    public byte kind;
    public Object host;
    public ValueSupplier delegate;

    public ListenerHolder(boolean synchronizedAccess) {
        this.attached = synchronizedAccess;
        this.listeners = new CopyOnWriteArrayList();
    }

    public ListenerHolder(Object owner, byte kind) {
        this(false);
        this.kind = kind;
        this.host = owner;
    }

    public ListenerHolder(OnboardingActivity owner) {
        this(true);
        this.kind = 2;
        this.host = owner;
    }
}
