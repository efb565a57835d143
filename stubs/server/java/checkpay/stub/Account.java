/*
 * A stand-in for the app's backend, written for this project: one account of the stub server
 * with its profile, wage policies and the two work-record books, plus the number formats of the
 * backend contract (API.md).
 */
package checkpay.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

final class Account {

    /** The eight fields of a month-mode policy, in the order the contract names them. */
    static final String[] POLICY_FIELDS = {"monthWages", "hourWages", "workTimes", "workWages",
            "weekendTimes", "weekendWages", "holidayTimes", "holidayWages"};
    /** Per policyType "1" 工作日, "2" 周末, "3" 节假日: its multiple and its hourly rate. */
    static final String[] TIMES_FIELD = {"workTimes", "weekendTimes", "holidayTimes"};
    static final String[] WAGES_FIELD = {"workWages", "weekendWages", "holidayWages"};
    static final String[] POLICY_NAMES = {"工作日", "周末", "节假日"};
    /** Per workType "1".."4". */
    static final String[] SHIFT_NAMES = {"白班", "早班", "中班", "晚班"};
    /** The policy in force before the first one the user sets. */
    static final Map<String, String> DEFAULT_POLICY;

    static {
        Map<String, String> p = new LinkedHashMap<>();
        String[] values = {"0", "0", "1.5", "0", "2", "0", "3", "0"};
        for (int i = 0; i < POLICY_FIELDS.length; i++) {
            p.put(POLICY_FIELDS[i], values[i]);
        }
        DEFAULT_POLICY = Collections.unmodifiableMap(p);
    }

    /** One day's record in one book. policyType is null in the hourly book. */
    static final class Rec {
        long id;
        LocalDate date;
        BigDecimal hours;
        String workType;
        String policyType;
    }

    String phone;
    String password;
    String nickName;
    String name = "";
    String idcard = "";
    String photo = "";
    String cardStatus = "0";
    String attr1 = "1";
    String address = "";
    String sex = "";
    String nation = "";

    final TreeMap<LocalDate, Map<String, String>> monthPolicies = new TreeMap<>();
    final TreeMap<LocalDate, String> hourPolicies = new TreeMap<>();
    final TreeMap<LocalDate, Rec> monthBook = new TreeMap<>();
    final TreeMap<LocalDate, Rec> hourBook = new TreeMap<>();
    final Set<YearMonth> openedSlips = new HashSet<>();
    final List<String> advice = new ArrayList<>();

    Account(String phone) {
        this.phone = phone;
        this.nickName = "用户" + phone.substring(phone.length() - 4);
    }

    Map<String, Object> userInfo() {
        return StubServer.obj("nickName", nickName, "name", name, "idcard", idcard, "phone", phone,
                "photo", photo, "cardStatus", cardStatus, "attr1", attr1);
    }

    /** The month-mode policy in force on a date: the latest with effectTime on or before it. */
    Map<String, String> monthPolicyOn(LocalDate date) {
        Map.Entry<LocalDate, Map<String, String>> e = monthPolicies.floorEntry(date);
        return e == null ? DEFAULT_POLICY : e.getValue();
    }

    String hourWagesOn(LocalDate date) {
        Map.Entry<LocalDate, String> e = hourPolicies.floorEntry(date);
        return e == null ? "0" : e.getValue();
    }

    TreeMap<LocalDate, Rec> book(boolean month) {
        return month ? monthBook : hourBook;
    }

    SortedMap<LocalDate, Rec> recordsOf(boolean month, YearMonth ym) {
        return book(month).subMap(ym.atDay(1), true, ym.atEndOfMonth(), true);
    }

    /** The hourly rate that applies to a record on its date. */
    String rate(boolean month, Rec r) {
        if (!month) return hourWagesOn(r.date);
        return monthPolicyOn(r.date).get(WAGES_FIELD[Integer.parseInt(r.policyType) - 1]);
    }

    /** The multiple of a month-mode record's policy type on its date. */
    String times(Rec r) {
        return monthPolicyOn(r.date).get(TIMES_FIELD[Integer.parseInt(r.policyType) - 1]);
    }

    /** overTime × rate in force on the record's date, rounded to cents; computed when read. */
    BigDecimal total(boolean month, Rec r) {
        return r.hours.multiply(new BigDecimal(rate(month, r))).setScale(2, RoundingMode.HALF_UP);
    }

    Map<String, Object> recordJson(boolean month, Rec r) {
        Map<String, Object> m = StubServer.obj("id", String.valueOf(r.id), "workDate", r.date.toString(),
                "overTime", hours(r.hours), "workType", r.workType);
        if (month) m.put("policyType", r.policyType);
        m.put("totalWages", money(total(month, r)));
        return m;
    }

    BigDecimal sumHours(Iterable<Rec> recs) {
        BigDecimal s = BigDecimal.ZERO;
        for (Rec r : recs) s = s.add(r.hours);
        return s;
    }

    BigDecimal sumWages(boolean month, Iterable<Rec> recs) {
        BigDecimal s = BigDecimal.ZERO;
        for (Rec r : recs) s = s.add(total(month, r));
        return s;
    }

    /** A salary slip exists for each month up to the current one that has records. */
    boolean hasSlip(YearMonth ym) {
        return !ym.isAfter(YearMonth.now())
                && (!recordsOf(true, ym).isEmpty() || !recordsOf(false, ym).isEmpty());
    }

    /** Money: two decimals, trailing zeros dropped ("75", "2.5", "12.34"). */
    static String money(BigDecimal v) {
        return plain(v.setScale(2, RoundingMode.HALF_UP));
    }

    /** Hours and multiples: the plain form without trailing zeros ("0.5", "8", "24"). */
    static String hours(BigDecimal v) {
        return plain(v);
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }
}
