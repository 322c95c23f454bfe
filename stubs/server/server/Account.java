// Stand-in for the app's backend server, which can't be had here (what it does: BackendServer's class comment).
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server: one account, with the plans it bought and
 * the free time it earned. Times are epoch milliseconds.
 */
class Account {

    static final long DAY = 24L * 60 * 60 * 1000;

    final String username;
    String password;
    final String device;
    final String inviteCode;
    int wrongPasswords;
    boolean commentRewarded;
    long freeUntil;
    final List<Purchase> purchases = new ArrayList<>();

    Account(String username, String password, String device, String inviteCode) {
        this.username = username;
        this.password = password;
        this.device = device;
        this.inviteCode = inviteCode;
    }

    /** A bought plan: it runs from start to end. */
    static class Purchase {
        final Seed.Plan plan;
        final long start;
        final long end;

        Purchase(Seed.Plan plan, long start, long end) {
            this.plan = plan;
            this.start = start;
            this.end = end;
        }

        /** 1 in use, 2 pending, 3 expired. */
        int status(long now) {
            if (now >= end) {
                return 3;
            }
            return now >= start ? 1 : 2;
        }
    }

    long freeSecondsLeft(long now) {
        return Math.max(0, (freeUntil - now) / 1000);
    }

    void addFreeTime(long seconds, long now) {
        freeUntil = Math.max(freeUntil, now) + seconds * 1000;
    }

    /** A new plan starts now, or when the last plan not yet over ends. */
    Purchase addPlan(Seed.Plan plan, long now) {
        long start = now;
        for (Purchase p : purchases) {
            start = Math.max(start, p.end);
        }
        Purchase purchase = new Purchase(plan, start, start + plan.duration * DAY);
        purchases.add(purchase);
        return purchase;
    }

    boolean hasActivePlan(long now) {
        for (Purchase p : purchases) {
            if (p.status(now) == 1) {
                return true;
            }
        }
        return false;
    }

    /** The plan not yet over that ends last (the active one, or the last pending one), or null. */
    Purchase lastPlan(long now) {
        Purchase last = null;
        for (Purchase p : purchases) {
            if (p.status(now) != 3 && (last == null || p.end > last.end)) {
                last = p;
            }
        }
        return last;
    }
}
