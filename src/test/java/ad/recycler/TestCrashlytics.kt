package ad.recycler

import com.google.firebase.crashlytics.FirebaseCrashlytics
import sun.misc.Unsafe

/** The unmerged library manifests leave Firebase without its Crashlytics component here; the paths under test report nothing. */
fun crashlyticsWithoutComponent(): FirebaseCrashlytics =
    Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.let { it.get(null) as Unsafe }
        .allocateInstance(FirebaseCrashlytics::class.java) as FirebaseCrashlytics
