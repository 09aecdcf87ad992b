/*
 * Checks and opens a model's files, kept in models/<id> under the external files directory, with a
 * sibling models/<id>.part directory for partial data and a verified/<id>.tsv list in internal
 * storage. verifyModelFiles matches the stats from readModelFiles against the item's expected
 * files, giving a verified, stale or failed state that checkModel reduces to a boolean, which
 * isVerified and refreshVerified cache per id in a static map. openModelFiles opens every expected
 * file, runs verifyModel on the open descriptors and hands them back only when none is corrupt.
 * The context field must be set before any instance method that resolves a directory.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;
import android.system.StructTimespec;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result.Failure;
import kotlin.text.Charsets;

// ModelStore
// 역할: 모델 파일의 로컬 검증과 ParcelFileDescriptor 기반 모델 열기를 수행한다.
// 공개 API:
// - getDownloadSize(FileItem)->long: 모델 디렉터리와 .part 디렉터리의 파일 크기로 남은 다운로드 크기를 계산한다.
// - checkModel(FileItem)->boolean: 파일 manifest 검증 결과가 통과면 true 를 반환한다.
// - openModelFiles(FileItem)->ModelOpenResult: 모델 디렉터리에서 regular file 만 O_NOFOLLOW 로 열고 성공 시 ParcelFileDescriptorCache 를 반환한다.
// - isVerified(FileItem)->boolean: 검증 결과를 ConcurrentHashMap 에 캐시한다.
// - refreshVerified(FileItem)->boolean: 캐시를 checkModel 결과로 덮어쓴다.
public final class ModelStore {

    /**
     * Shared by every ModelStore instance and keyed by item id; isVerified fills a missing entry
     * once, while refreshVerified overwrites it.
     */
    public static final ConcurrentHashMap<String, Boolean> verifiedCache = new ConcurrentHashMap<>();

    /**
     * getModelsDir and getVerifiedListFile dereference this without a null check, so it must be
     * assigned first.
     */
    public Context context;

    /** 디렉터리 안 일반 파일의 이름별 stat 정보. 디렉터리나 파일 목록이 없으면 빈 맵. */
    public static Map<String, unnamed.OnDiskInfo> readModelFiles(File modelsDir) {
        if (modelsDir != null) {
            File[] files = modelsDir.listFiles();
            if (files != null) {
                List<File> files1 = new ArrayList<>();
                for (File file : files) {
                    // Subdirectories are skipped, not descended into.
                    if (file.isFile()) {
                        files1.add(file);
                    }
                }
                List<Pair> pairs = new ArrayList<>();
                for (File file : files1) {
                    Pair pair;
                    // A file whose stat fails, for example because it was deleted after listing,
                    // yields no pair and is simply left out of the map.
                    OnDiskInfo onDiskInfo = statFile(file);
                    if (onDiskInfo != null) {
                        pair = ComponentUtils.newPair(file.getName(), onDiskInfo);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        pairs.add(pair);
                    }
                }
                // Keys are bare file names, not paths, which is how verifyModelFiles looks them
                // up.
                return CollectionUtils.toMap((Iterable) pairs);
            }
        }
        return EmptyMaps.EMPTY;
    }

    /** 파일 이름별 크기(바이트). */
    public static LinkedHashMap<String, Long> readModelSizes(File modelsDir) {
        Map<String, OnDiskInfo> files = readModelFiles(modelsDir);
        LinkedHashMap<String, Long> out = new LinkedHashMap<>(CollectionUtils.mapCapacity(files.size()));
        // Only the byte size is kept, and the LinkedHashMap keeps the stat map's iteration order.
        for (Map.Entry<String, OnDiskInfo> e : files.entrySet()) out.put(e.getKey(), e.getValue().bytes);
        return out;
    }

    /**
     * p.getValue() performs the verification and must return a VerifyResult. Any corrupt name
     * evicts the item through ModeTag.evictCache, and stale reasons are only logged. The corrupt
     * names are returned, so an empty list means success.
     */
    public static List<String> verifyModel(FileItem2 f, ValueSupplier p) {
        long startTime = System.currentTimeMillis();
        VerifyResult gVar = (VerifyResult) p.getValue();
        List<String> corrupt = gVar.corruptNames;
        if (!corrupt.isEmpty()) {
            ModeTag.evictCache(f.id);
        }
        // The timing covers the verification call and any eviction, and it is logged only when
        // nothing is corrupt.
        long elapsedMs = System.currentTimeMillis() - startTime;
        for (Map.Entry entry : (Set<Map.Entry>) gVar.staleReasons.entrySet()) {
            String name = (String) entry.getKey();
            Log.i("Diktant", "model mark stale name=" + name + " reason=" + ((String) entry.getValue()));
        }
        if (corrupt.isEmpty()) {
            Log.i("Diktant", "model verified id=" + f.id + " hashed=" + gVar.hashed + " ms=" + elapsedMs);
        } else {
            Iterator corruptIt = corrupt.iterator();
            while (corruptIt.hasNext()) {
                String name = (String) corruptIt.next();
                Log.w("Diktant", "model file corrupt name=" + name);
            }
        }
        return corrupt;
    }

    /** Os.stat 결과를 OnDiskInfo 로 옮긴다. 실패하면 null. */
    public static OnDiskInfo statFile(File f) {
        try {
            StructStat os = Os.stat(f.getPath());
            long size = os.st_size;
            StructTimespec st_mtim = os.st_mtim;
            long tv_sec = st_mtim.tv_sec;
            // Converts the modification time to milliseconds and drops sub-millisecond precision:
            // tv_sec 5 with tv_nsec 2,500,000 gives 5000 + 2 = 5002.
            long modifiedMillis = (st_mtim.tv_nsec / 1000000L) + (tv_sec * 1000L);
            long inode = os.st_ino;
            StructTimespec st_ctim = os.st_ctim;
            // The change time keeps full nanoseconds: tv_sec 5 with tv_nsec 7 gives 5,000,000,007.
            long changeNanos = (st_ctim.tv_sec * 1000000000L) + st_ctim.tv_nsec;
            OnDiskInfo onDiskInfo = new OnDiskInfo();
            onDiskInfo.bytes = size;
            onDiskInfo.modifiedMs = modifiedMillis;
            onDiskInfo.inode = inode;
            onDiskInfo.ctimeNs = changeNanos;
            // The fence keeps the field stores from being reordered after the reference is handed
            // out.
            VarHandle.storeStoreFence();
            return onDiskInfo;
        } catch (ErrnoException e) {
            // Any errno failure, such as a missing file or denied access, becomes null.
            return null;
        }
    }

    /**
     * Resolves models/<id>, the directory that holds the item's files. It is null without external
     * storage, which openModelFiles reports as a missing model.
     */
    public final File getModelFile(FileItem2 f) {
        File modelsDir = getModelsDir();
        if (modelsDir != null) {
            return new File(modelsDir, f.id);
        }
        return null;
    }

    /** models/ 루트 디렉터리. 외부 저장소가 없으면 null. */
    public final File getModelsDir() {
        File ext = context.getExternalFilesDir(null);
        return ext == null ? null : new File(ext, "models");
    }

    /**
     * Stale items still count as present, so only a FailedState, caused by a missing or
     * wrong-sized file, gives false. Any other state goes to Errors.unexpectedBranch and is
     * treated as failure.
     */
    public final boolean checkModel(FileItem2 f) {
        VerificationState vs = verifyModelFiles(f);
        if (vs.equals(VerifiedState.INSTANCE)
                || vs instanceof UncheckedItems) {
            return true;
        } else if (vs instanceof FailedState) {
            return false;
        } else {
            Errors.unexpectedBranch();
            return false;
        }
    }

    /**
     * On a miss, checkModel runs and its result is offered with putIfAbsent. If another thread
     * stored a value first, that value is returned, so all callers agree, though the check may run
     * more than once concurrently.
     */
    public final boolean isVerified(FileItem2 f) {
        String TERM_ID = f.id;
        Boolean cached = unnamed.ModelStore.verifiedCache.get(TERM_ID);
        if (cached == null) {
            Boolean v = checkModel(f);
            Boolean prev = unnamed.ModelStore.verifiedCache.putIfAbsent(TERM_ID, v);
            if (prev != null) {
                return prev;
            }
            cached = v;
        }
        return cached;
    }

    /** 검증된 파일 목록(.tsv) 경로. */
    public final File getVerifiedListFile(FileItem2 f) {
        // For id abc this is <filesDir>/verified/abc.tsv. It sits in internal storage, while the
        // model files are in external storage.
        return new File(new File(context.getFilesDir(), "verified"), f.id.concat(".tsv"));
    }

    /**
     * Success returns an OpenedModelResult whose descriptor cache the caller then owns and must
     * close. A missing directory or any unopenable file gives MissingModelResult, and corrupt
     * files give FailedOpenResult; in both cases every descriptor is closed. With an empty file
     * list, nothing is opened, but verification still runs over an empty cache.
     */
    public final ModelOpenResult openModelFiles(FileItem2 f) {
        try {
            File modelDir = getModelFile(f);
            MissingModelResult missing = MissingModelResult.INSTANCE;
            if (modelDir == null) {
                return missing;
            }
            LinkedHashMap<String, ParcelFileDescriptor> pfds = new LinkedHashMap<>();
            ParcelFileDescriptorCache parcelFileDescriptorCache = null;
            label_c_0:
            {
                try {
                    // Files are opened in list order and stored by name in insertion order.
                    for (ModelFile mf : f.files) {
                        String name = mf.name;
                        File target = new File(modelDir, mf.name);
                        FileDescriptor fd;
                        ParcelFileDescriptor pfd;
                        try {
                            // O_NOFOLLOW makes the open fail when the last path component is a
                            // symlink. O_CLOEXEC keeps the descriptor out of exec'd children. Any
                            // open error is treated like a missing file.
                            fd = Os.open(target.getPath(),
                                    OsConstants.O_RDONLY | OsConstants.O_NOFOLLOW | OsConstants.O_CLOEXEC, 0);
                        } catch (ErrnoException e) {
                            fd = null;
                        }
                        if (fd == null) {
                            pfd = null;
                        } else {
                            // 일반 파일일 때만 디스크립터를 복제한다.
                            try {
                                // Anything that is not a regular file, such as a directory or
                                // FIFO, becomes null. dup gives the ParcelFileDescriptor its own
                                // descriptor, so the finally block closes the raw fd in every
                                // outcome.
                                pfd = OsConstants.S_ISREG(Os.fstat(fd).st_mode) ? ParcelFileDescriptor.dup(fd) : null;
                            } catch (ErrnoException | IOException e) {
                                pfd = null;
                            } finally {
                                Os.close(fd);
                            }
                        }
                        // One unusable file aborts the whole open: the descriptors already
                        // gathered are closed, and the block is left with the cache still null.
                        if (pfd == null) {
                            for (ParcelFileDescriptor opened : pfds.values()) {
                                opened.close();
                            }
                            break label_c_0;
                        }

                        pfds.put(name, pfd);
                    }
                } catch (Exception e) {
                    // Each opened descriptor is closed, close failures go to Checks.failure so
                    // they don't hide the original, and the original exception is rethrown.
                    for (ParcelFileDescriptor opened : pfds.values()) {
                        try {
                            opened.close();
                        } catch (Throwable ex) {
                            Checks.failure(ex);
                        }
                    }
                    throw e;
                }
                parcelFileDescriptorCache = new ParcelFileDescriptorCache();
                parcelFileDescriptorCache.descriptors = pfds;
                VarHandle.storeStoreFence();
            }
            if (parcelFileDescriptorCache == null) {
                // The item is evicted through ModeTag.evictCache before it is reported as missing.
                ModeTag.evictCache(f.id);
                return missing;
            }

            List<String> integrity;
            try {
                // The ReportBuilder carries the item, the directory, this store and the open
                // descriptors, and verifyModel calls its getValue to produce the VerifyResult.
                ReportBuilder reportBuilder = new ReportBuilder((byte) 0);
                reportBuilder.first = f;
                reportBuilder.second = modelDir;
                reportBuilder.third = this;
                reportBuilder.fourth = parcelFileDescriptorCache;
                VarHandle.storeStoreFence();
                integrity = verifyModel(f, reportBuilder);
            } catch (Exception e) {
                // Descriptors are closed before a verification exception propagates.
                parcelFileDescriptorCache.close();
                throw e;
            }
            if (integrity.isEmpty()) {
                OpenedModelResult ptr = new OpenedModelResult();
                ptr.cache = parcelFileDescriptorCache;
                VarHandle.storeStoreFence();
                return ptr;
            }
            parcelFileDescriptorCache.close();
            return FailedOpenResult.INSTANCE;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** checkModel 결과로 캐시를 덮어쓴다. */
    public final boolean refreshVerified(FileItem2 f) {
        // Unlike isVerified, this runs the check even on a cache hit and returns the fresh result.
        boolean verified = checkModel(f);
        String id = f.id;
        Boolean valueOf = verified;
        unnamed.ModelStore.verifiedCache.put(id, valueOf);
        return verified;
    }

    public final long getDownloadSize(FileItem2 f) {
        Map<String, Long> diskSize = readModelSizes(getModelFile(f));
        // Sizes from the finished directory and from the .part directory both go to buildChanges,
        // and the lengths of the ranges it returns are summed. Without external storage both maps
        // are empty.
        ArrayList rangeStarts = ComponentUtils.buildChanges(f, diskSize, readModelSizes(getPartFile(f)));
        return ComponentUtils.sumRangeLengths(rangeStarts);
    }

    public final File getPartFile(FileItem2 f) {
        File modelsDir = getModelsDir();
        if (modelsDir != null) {
            // For id abc this is models/abc.part, beside models/abc rather than inside it.
            return new File(modelsDir, f.id.concat(".part"));
        }
        return null;
    }

    public final VerificationState verifyModelFiles(FileItem2 f) {
        // Files on disk that are not in the item's list are ignored.
        Map<String, unnamed.OnDiskInfo> diskFiles = readModelFiles(getModelFile(f));
        // 검증 목록 파일을 줄 단위로 읽어 변환·필터링한다. 읽기에 실패하면 빈 목록을 쓴다.
        List<FileMark> verifiedNames;
        Object result;
        try {
            kotlin.sequences.Sequence chainIterable = StringUtils.lines(FileUtils.readText(getVerifiedListFile(f), Charsets.UTF_8));
            ByteTag lineMapper = new ByteTag((byte) 23);
            ChainSource c = new ChainSource((byte) 1);
            c.source = chainIterable;
            c.transform = lineMapper;
            ByteTag lineFilter = new ByteTag((byte) 15);
            FilteringSequence filteringSequence = new FilteringSequence(c, false, lineFilter);
            result = SequenceUtils.toList(filteringSequence);
        } catch (Throwable th) {
            result = Checks.failure(th);
        }
        // A missing or unreadable list also ends here as a Failure, so every file with a matching
        // size is then checked against an empty list by changeReason.
        Object obj = result instanceof Failure ? EmptyLists.EMPTY : result;
        verifiedNames = (List<FileMark>) obj;
        List missing = new ArrayList();
        List mismatched = new ArrayList();
        ArrayList staleChanges = new ArrayList();
        for (ModelFile mf : f.files) {
            unnamed.ModelFile mf2 = mf;
            String name = mf2.name;
            Object diskInfo = diskFiles.get(name);
            // Each listed file goes into one bucket: absent, wrong size, or same size with a
            // non-null change reason. For example, expecting a.bin at 10 bytes and b.bin at 20,
            // with b.bin at 15 on disk, gives mismatched [b.bin] and a FailedState.
            if (diskInfo == null) {
                ((ArrayList) missing).add(name);
            } else if (((OnDiskInfo) diskInfo).bytes != mf2.bytes) {
                ((ArrayList) mismatched).add(name);
            } else {
                if (ModeTag.changeReason(mf2, (OnDiskInfo) diskInfo, verifiedNames) != null) staleChanges.add(name);
            }
        }
        VerificationState vs;
        // Missing or mismatched files outweigh stale ones. Stale items alone give UncheckedItems.
        if (missing.isEmpty() && mismatched.isEmpty()) {
            if (!staleChanges.isEmpty()) {
                UncheckedItems ptr = new UncheckedItems();
                ptr.items = staleChanges;
                VarHandle.storeStoreFence();
                vs = ptr;
            } else {
                vs = VerifiedState.INSTANCE;
            }
        } else {
            FailedState fc = new FailedState();
            fc.missing = (List<String>) missing;
            fc.mismatched = (List<String>) mismatched;
            VarHandle.storeStoreFence();
            vs = fc;
        }
        return vs;
    }

    // 검사 예외를 감싸지 않고 그대로 다시 던진다.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
