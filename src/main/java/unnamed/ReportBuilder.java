/*
 * Deferred supplier whose variant picks one of three computations over four untyped slots, which
 * callers must fill with the right types first. Variants 0 and 1 call ModeTag.verifyFileMarks for
 * a file item and the store's verified list file. Variant 0 passes an empty mark map and two
 * handlers that share one cache. Variant 1 passes a caller's map and a callback bound to the
 * store's stat. Any other variant builds the named payload list to export for a graph, scope,
 * settings and locale.
 */
package unnamed;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.HashMap;

public final class ReportBuilder implements ValueSupplier {
   public final byte variant;
   public Object first;
   public Object second;
   public Object third;
   public Object fourth;

   public ReportBuilder(byte variant) {
      this.variant = variant;
   }

   @Override
   public final Object getValue() {
      byte variant = this.variant;
      FileItem2 item;
      ModelStore store;
      boolean russian;
      switch (variant) {
         case 0:
            // Slot order here is file item, directory, model store, descriptor cache. A slot of
            // the wrong type fails with ClassCastException.
            item = (FileItem2) this.first;
            File directory = (File) this.second;
            store = (ModelStore) this.third;
            ParcelFileDescriptorCache cache = (ParcelFileDescriptorCache) this.fourth;
            File listFile = store.getVerifiedListFile(item);
            MarkHandler firstHandler = new MarkHandler((byte) 0);
            firstHandler.cache = cache;
            VarHandle.storeStoreFence();
            // Both handlers share the same cache and differ only in their byte variant.
            MarkHandler secondHandler = new MarkHandler((byte) 1);
            secondHandler.cache = cache;
            VarHandle.storeStoreFence();
            return ModeTag.verifyFileMarks(item, directory, listFile, EmptyMaps.EMPTY, firstHandler, secondHandler);
         case 1:
            item = (FileItem2) this.first;
            File source = (File) this.second;
            store = (ModelStore) this.third;
            HashMap marks = (HashMap) this.fourth;
            return ModeTag.verifyFileMarks(item, source, store.getVerifiedListFile(item), marks, new CompletionHandler(1, store, ModelStore.class, "stat", "stat(Ljava/io/File;)Lkz/ralvanix/diktant/model/VerifiedMark$OnDisk;", 0, (byte) 5));
         default:
            ModelGraph graph = (ModelGraph) this.first;
            ExportScope scope = (ExportScope) this.second;
            Settings2 settings = (Settings2) this.third;
            // Only the RU locale selects the Russian tables and the Russian-only payloads. Every
            // other locale uses the defaults.
            if ((Locale2) this.fourth == Locale2.RU) {
               russian = true;
            } else {
               russian = false;
            }

            NamedPayloadList payloads = new NamedPayloadList(10);
            ExportScope all = ExportScope.ALL;
            if (scope == all) {
               TextNormalizer numbers;
               if (russian) {
                  numbers = graph.ruNumbers;
               } else {
                  numbers = graph.defaultNumbers;
               }

               payloads.add(new NamedPayload("numbers", numbers));
            }

            // Replacements need both the scope flag and the user setting. For locales other than
            // RU, the transformer is cached in the graph against the identity of the current
            // AppState, so it is rebuilt only when that state object changes.
            if (scope.withReplaced && settings.replacements) {
               RuleTextTransformer replaced;
               if (russian) {
                  replaced = graph.ruReplacements;
               } else {
                  AppState state = (AppState) graph.appState.getValue();
                  ImmutablePair cached = graph.replacementsCache;
                  if (cached != null && (AppState) cached.first == state) {
                     replaced = (RuleTextTransformer) cached.second;
                  } else {
                     // Rebuild the transformer from the current state with an empty first component and cache it.
                     AppState emptied = new AppState(EmptyLists.EMPTY, state.keys, state.values, state.flags);
                     RecordHolder holder = new RecordHolder((byte) 5);
                     holder.value = emptied;
                     VarHandle.storeStoreFence();
                     replaced = new RuleTextTransformer();
                     replaced.opt = holder;
                     VarHandle.storeStoreFence();
                     graph.replacementsCache = new ImmutablePair(state, replaced);
                  }
               }

               payloads.add(new NamedPayload("replaced", replaced));
            }

            if (scope.withMyWords && settings.myWords) {
               payloads.add(new NamedPayload("mywords", graph.myWords));
            }

            // Addresses and commands are exported only for a full Russian export. Commands also
            // require the voice-command setting.
            if (scope == all && russian) {
               payloads.add(new NamedPayload("addresses", graph.addresses));
               if (settings.voiceCommands) {
                  payloads.add(new NamedPayload("commands", graph.commands));
               }
            }

            // The list is frozen as read-only before it is returned. An empty list is replaced by
            // the shared EMPTY instance, so callers always receive that one object for the empty
            // case.
            payloads.ensureMutable();
            payloads.isReadOnly = true;
            Object built;
            if (payloads.length <= 0) {
               built = NamedPayloadList.EMPTY;
            } else {
               built = payloads;
            }

            return built;
      }
   }
}
