/*
 * Keeps a checkable group's selection state in step with its children as they are added and
 * removed. An added checkable child is registered in the group's shared checked state, selected
 * there if already checked, and given an internal change listener that points at that state.
 * Removal undoes all three steps. Every add or remove event, matched or not, is then passed on to
 * the optional delegate listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.VarHandle;
import java.util.WeakHashMap;

public final class CheckableChildListener implements ViewGroup.OnHierarchyChangeListener {
   public CheckableGroup group;
   public ViewGroup.OnHierarchyChangeListener delegateListener;

   @Override
   public final void onChildViewAdded(View parent, View child) {
      CheckableGroup group = this.group;
      if (parent == group && child instanceof CheckableView) {
         // The state map is keyed by view id, so a child without an id (-1) gets a generated one
         // before it is stored.
         if (child.getId() == -1) {
            WeakHashMap viewMap = ViewHelper.viewMap;
            child.setId(View.generateViewId());
         }

         CheckedState state = group.checkedState;
         CheckableView checkable = (CheckableView) child;
         state.childViews.put(checkable.getId(), checkable);
         if (checkable.isChecked()) {
            state.select(checkable);
         }

         // The handler's target is set before the fence and before it is handed to the child, so
         // the child never sees it without its state.
         MultiHandler handler = new MultiHandler((byte) 7);
         handler.target = state;
         VarHandle.storeStoreFence();
         checkable.setInternalOnCheckedChangeListener(handler);
      }

      ViewGroup.OnHierarchyChangeListener delegate = this.delegateListener;
      if (delegate != null) {
         delegate.onChildViewAdded(parent, child);
      }

   }

   @Override
   public final void onChildViewRemoved(View parent, View child) {
      CheckableGroup group = this.group;
      if (parent == group && child instanceof CheckableView) {
         CheckedState state = group.checkedState;
         CheckableView checkable = (CheckableView) child;
         // The listener is detached before the child is dropped from the maps, so a removed child
         // can no longer report checks into the state.
         checkable.setInternalOnCheckedChangeListener(null);
         state.childViews.remove(Integer.valueOf(checkable.getId()));
         state.checkedIds.remove(checkable.getId());
      }

      ViewGroup.OnHierarchyChangeListener delegate = this.delegateListener;
      if (delegate != null) {
         delegate.onChildViewRemoved(parent, child);
      }

   }
}
