/*
 * A stand-in for the app's backend, written for this project: the wage-policy, work-record,
 * statistics and salary-slip paths of the stub server (wRecordMonth/*, wRecordHour/*, wMonth/*,
 * wHour/*, wages/*), every figure computed from what the app sent.
 */
package checkpay.stub;

import checkpay.stub.Account.Rec;
import checkpay.stub.StubServer.Ans;
import checkpay.stub.StubServer.Req;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static checkpay.stub.Account.hours;
import static checkpay.stub.Account.money;
import static checkpay.stub.StubServer.obj;
import static checkpay.stub.StubServer.ok;
import static checkpay.stub.StubServer.refuse;

final class WorkBook {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-M");

    private final StubServer server;
    private long nextId = 1;

    WorkBook(StubServer server) {
        this.server = server;
    }

    /** Registers the paths of both books and of the policies and slips. */
    void routes() {
        for (final boolean m : new boolean[]{true, false}) {
            String b = m ? "wRecordMonth/" : "wRecordHour/";
            String w = m ? "Month" : "Hour";
            server.route("GET", b + (m ? "monthHomeDisplay" : "hourHomeDisplay"), r -> home(r, m));
            server.route("GET", b + "get" + w + "TodayWork", r -> today(r, m));
            server.route("POST", b + "save" + w + "TodayWork", r -> save(r, m));
            server.route("DELETE", b + "delete" + w + "TodayWork", r -> delete(r, m));
            server.route("GET", b + "get" + w + "WageDetail", r -> wageDetail(r, m));
            server.route("GET", b + (m ? "calendarDetailRecord" : "calendarDetailHour"), r -> calendar(r, m));
            server.route("GET", b + (m ? "monthCollect" : "hourCollect"), r -> collect(r, m));
            server.route("GET", b + (m ? "monthCollectList" : "hourCollectList"), r -> collectList(r, m));
        }
        server.route("GET", "wRecordMonth/monthCollectRecord", this::collectRecord);
        server.route("GET", "wRecordMonth/getMonthPolicy", r ->
                ok("", new LinkedHashMap<>(r.acc.monthPolicyOn(day(r, "workDate")))));
        server.route("GET", "wRecordHour/getHourPolicy", r ->
                ok("", obj("hourWages", r.acc.hourWagesOn(day(r, "workDate")))));
        server.route("PUT", "wMonth/updateMonthWage", this::updateMonthWage);
        server.route("PUT", "wHour/updateHourWage", this::updateHourWage);
        server.route("GET", "wages/getAllYearWages", this::allYearWages);
        server.route("GET", "wages/getWagesDetail", this::wagesDetail);
    }

    private Ans home(Req r, boolean m) {
        LocalDate today = LocalDate.now();
        Collection<Rec> recs = r.acc.recordsOf(m, YearMonth.from(today)).values();
        Rec t = r.acc.book(m).get(today);
        return ok("", obj("currentMonth", today.getMonthValue() + "月",
                "currentDetailTime", today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                "currentDetailTimeShow", today.toString(),
                "overTime", t == null ? "0" : hours(t.hours),
                "overTimeTotal", hours(r.acc.sumHours(recs)),
                "monthTotalWages", money(r.acc.sumWages(m, recs))));
    }

    private Ans today(Req r, boolean m) {
        Rec rec = r.acc.book(m).get(day(r, "workDate"));
        return ok("", rec == null ? null : r.acc.recordJson(m, rec));
    }

    private Ans save(Req r, boolean m) {
        LocalDate date = day(r, "workDate");
        BigDecimal h;
        try {
            h = new BigDecimal(r.need("overTime"));
        } catch (NumberFormatException e) {
            throw refuse(400, "请选择加班时长");
        }
        if (h.signum() <= 0 || h.compareTo(BigDecimal.valueOf(24)) > 0) {
            throw refuse(400, "加班时长应在0到24小时之间");
        }
        String workType = r.need("workType");
        if (!Arrays.asList("1", "2", "3", "4").contains(workType)) throw refuse(400, "班次不正确");
        String policyType = null;
        if (m) {
            policyType = r.need("policyType");
            if (!Arrays.asList("1", "2", "3").contains(policyType)) throw refuse(400, "加班类型不正确");
        }
        Rec rec = r.acc.book(m).get(date);
        if (rec == null) {
            rec = new Rec();
            rec.id = nextId++;
            rec.date = date;
            r.acc.book(m).put(date, rec);
        }
        rec.hours = h;
        rec.workType = workType;
        rec.policyType = policyType;
        return ok("保存成功", r.acc.recordJson(m, rec));
    }

    private Ans delete(Req r, boolean m) {
        if (r.acc.book(m).remove(day(r, "workDate")) == null) throw refuse(400, "当天没有记录");
        return ok("删除成功", null);
    }

    private Ans wageDetail(Req r, boolean m) {
        Collection<Rec> recs = r.acc.recordsOf(m, month(r)).values();
        List<Object> list = new ArrayList<>();
        for (Rec rec : recs) list.add(r.acc.recordJson(m, rec));
        return ok("", obj("monthDetail", list, "monthTotalWages", money(r.acc.sumWages(m, recs)),
                "overTimeTotal", hours(r.acc.sumHours(recs))));
    }

    private Ans calendar(Req r, boolean m) {
        List<Object> rows = new ArrayList<>();
        for (Rec rec : r.acc.recordsOf(m, month(r)).values()) {
            rows.add(obj("workDate", rec.date.toString(),
                    "workType", Account.SHIFT_NAMES[Integer.parseInt(rec.workType) - 1],
                    "totalWages", money(r.acc.total(m, rec)), "overTime", hours(rec.hours)));
        }
        return ok("", obj("rowsBeans", rows));
    }

    private Ans collect(Req r, boolean m) {
        Collection<Rec> recs = r.acc.recordsOf(m, month(r)).values();
        int[] shifts = new int[4];
        for (Rec rec : recs) shifts[Integer.parseInt(rec.workType) - 1]++;
        return ok("", obj("monthTotalWages", money(r.acc.sumWages(m, recs)),
                "dayWork", String.valueOf(shifts[0]), "morningWork", String.valueOf(shifts[1]),
                "noonWork", String.valueOf(shifts[2]), "nightWork", String.valueOf(shifts[3]),
                "totalWork", String.valueOf(recs.size()), "overTimeTotal", hours(r.acc.sumHours(recs))));
    }

    /** One row per policy type and rate (month mode) or per rate (hourly), paged from page 1. */
    private Ans collectList(Req r, boolean m) {
        Collection<Rec> recs = r.acc.recordsOf(m, month(r)).values();
        Map<String, List<Rec>> groups = new LinkedHashMap<>();
        for (String type : m ? new String[]{"1", "2", "3"} : new String[]{null}) {
            for (Rec rec : recs) {
                if (m && !type.equals(rec.policyType)) continue;
                String key = m ? type + "|" + r.acc.times(rec) + "|" + r.acc.rate(true, rec) : r.acc.rate(false, rec);
                if (!groups.containsKey(key)) groups.put(key, new ArrayList<>());
                groups.get(key).add(rec);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (List<Rec> g : groups.values()) {
            Rec first = g.get(0);
            Map<String, Object> row = m
                    ? obj("policyTypeName", Account.POLICY_NAMES[Integer.parseInt(first.policyType) - 1],
                        "times", r.acc.times(first), "wages", r.acc.rate(true, first))
                    : obj("hourWages", r.acc.rate(false, first));
            row.put("sumTodayHours", hours(r.acc.sumHours(g)));
            row.put("sumTotalWages", money(r.acc.sumWages(m, g)));
            rows.add(row);
        }
        int page = Math.max(1, intOr(r.get("page"), 1));
        int limit = Math.max(1, intOr(r.get("limit"), 10));
        int from = Math.min(rows.size(), (page - 1) * limit);
        return ok("", obj("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)))));
    }

    private Ans collectRecord(Req r) {
        YearMonth ym = month(r);
        BigDecimal base = new BigDecimal(r.acc.monthPolicyOn(ym.atEndOfMonth()).get("monthWages"));
        BigDecimal over = r.acc.sumWages(true, r.acc.recordsOf(true, ym).values());
        return ok("", obj("monthWages", money(base), "sumTotalWages", money(over),
                "totalWages", money(base.add(over))));
    }

    private Ans updateMonthWage(Req r) {
        Map<String, String> policy = new LinkedHashMap<>();
        for (String f : Account.POLICY_FIELDS) {
            BigDecimal v = number(r, f);
            policy.put(f, f.endsWith("Times") ? hours(v) : money(v));
        }
        r.acc.monthPolicies.put(day(r, "effectTime"), policy);
        return ok("设置成功", null);
    }

    private Ans updateHourWage(Req r) {
        String wages = money(number(r, "hourWages"));
        r.acc.hourPolicies.put(day(r, "effectTime"), wages);
        return ok("设置成功", null);
    }

    private Ans allYearWages(Req r) {
        String y = r.get("year");
        int year = y == null || y.isEmpty() ? LocalDate.now().getYear() : intOr(y, -1);
        if (year < 1) throw refuse(400, "年份不正确");
        List<Object> list = new ArrayList<>();
        for (int mo = 1; mo <= 12; mo++) {
            YearMonth ym = YearMonth.of(year, mo);
            boolean slip = r.acc.hasSlip(ym);
            list.add(obj("year", String.valueOf(year), "month", mo + "月", "isLook", slip ? "1" : "0",
                    "isNew", slip && !r.acc.openedSlips.contains(ym) ? "1" : "0"));
        }
        return ok("", list);
    }

    private Ans wagesDetail(Req r) {
        int year = intOr(r.need("year"), -1);
        int mo = intOr(r.need("month").replace("月", ""), -1);
        if (year < 1 || mo < 1 || mo > 12) throw refuse(400, "月份不正确");
        YearMonth ym = YearMonth.of(year, mo);
        if (!r.acc.hasSlip(ym)) throw refuse(400, "该月暂无工资条");
        List<Object> slips = new ArrayList<>();
        BigDecimal all = BigDecimal.ZERO;
        Collection<Rec> month = r.acc.recordsOf(true, ym).values();
        if (!month.isEmpty()) {
            BigDecimal base = new BigDecimal(r.acc.monthPolicyOn(ym.atEndOfMonth()).get("monthWages"));
            BigDecimal over = r.acc.sumWages(true, month);
            all = all.add(base).add(over);
            slips.add(slip(r.acc, "加班工资", "月工资", money(base), "加班时长", hours(r.acc.sumHours(month)),
                    "加班工资", money(over), "实发工资", money(base.add(over))));
        }
        Collection<Rec> hourly = r.acc.recordsOf(false, ym).values();
        if (!hourly.isEmpty()) {
            List<String> rates = new ArrayList<>();
            for (Rec rec : hourly) {
                if (!rates.contains(r.acc.rate(false, rec))) rates.add(r.acc.rate(false, rec));
            }
            BigDecimal pay = r.acc.sumWages(false, hourly);
            all = all.add(pay);
            slips.add(slip(r.acc, "小时工工资", "工时", hours(r.acc.sumHours(hourly)),
                    "时薪", String.join("/", rates), "实发工资", money(pay)));
        }
        r.acc.openedSlips.add(ym);
        return ok("", obj("totalAmount", obj("allTotal", money(all)), "dataResult", slips));
    }

    /** One template of a slip; rows are field/value pairs, the last one the total. */
    private Map<String, Object> slip(Account a, String template, String... rows) {
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < rows.length; i += 2) data.add(obj("field", rows[i], "value", rows[i + 1]));
        return obj("templateName", template, "name", a.name, "enterpriseName", server.enterpriseName,
                "jobName", server.jobName, "templateData", data);
    }

    private static LocalDate day(Req r, String key) {
        try {
            return LocalDate.parse(r.need(key), DAY);
        } catch (DateTimeParseException e) {
            throw refuse(400, "日期格式不正确");
        }
    }

    private static YearMonth month(Req r) {
        try {
            return YearMonth.parse(r.need("month"), MONTH);
        } catch (DateTimeParseException e) {
            throw refuse(400, "月份格式不正确");
        }
    }

    private static BigDecimal number(Req r, String key) {
        try {
            BigDecimal v = new BigDecimal(r.need(key).trim());
            if (v.signum() >= 0) return v;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw refuse(400, "请输入正确的金额");
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
