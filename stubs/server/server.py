#!/usr/bin/env python3
"""Local server (stub): a stand-in for the app's own servers, for runs on this machine.

Answers every endpoint the app's Retrofit interfaces declare -- NetworkContract.Api (v2/...,
wrapped as {"items": [...]}), NetworkContract.AppApi (plain bodies), PrivacyGatewayContract.Api and
the tracker's ConfigurationService, DataCollectorService and CisService -- all at the root, since
no paths collide. Answers are computed from the request, the clock and the small JSON files in
data/: forecasts come from a deterministic model of latitude, longitude, date and hour; warnings,
notifications, widget, swim, golf, ski, pollen and travel answers are derived from that model;
places, beaches, resorts, golf courses, pollen stations and articles are searched and sorted; the
piste maps the ski reports name are placeholder PNGs the server writes itself (skimaps/...).
Reviews POSTed, tracker events and ad SDK telemetry are kept in memory (and in --store FILE if given); GET /_events
lists the events. Python 3 standard library only.

    python3 stubs/server/server.py --port 8089 [--data DIR] [--host localhost] [--store FILE]
"""
import argparse
import functools
import gzip
import json
import math
import os
import re
import struct
import sys
import threading
import uuid
import zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

try:
    from zoneinfo import ZoneInfo
except ImportError:  # pragma: no cover
    ZoneInfo = None

WEB = "https://www.forecast.example"  # web base the app uses for its own links
D = {}  # loaded data
PLACES = []  # every place: regular, beaches, resorts, golf courses
BY_ID = {}
STORE = {"reviews": {}, "events": [], "identities": {}}
LOCK = threading.Lock()
ARGS = None

# ---------------------------------------------------------------- helpers


def urlize(s):
    s = s.lower()
    for a, b in (("å", "a"), ("ä", "a"), ("ö", "o"), ("é", "e"), ("á", "a"), ("ô", "o"), ("ü", "u"), ("'", "")):
        s = s.replace(a, b)
    return re.sub(r"[^a-z0-9]+", "-", s).strip("-")


def km(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 12742 * math.asin(min(1, math.sqrt(a)))


def clamp(v, lo, hi):
    return max(lo, min(hi, v))


def r1(v):
    return round(v, 1)


def iso(dt):
    return dt.isoformat(timespec="seconds")


def zulu(dt):
    return dt.astimezone(timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def now_utc():
    return datetime.now(timezone.utc)


_zones = {}


def zone_at(lat, lon):
    """Time zone of the nearest place within 1500 km, else a whole-hour offset from longitude."""
    key = (round(lat, 2), round(lon, 2))
    if key not in _zones:
        best = min((p for p in PLACES if p.get("tz")), key=lambda p: km(lat, lon, p["lat"], p["lon"]), default=None)
        z = None
        if best and km(lat, lon, best["lat"], best["lon"]) < 1500 and ZoneInfo:
            try:
                z = ZoneInfo(best["tz"])
            except Exception:
                z = None
        _zones[key] = z or timezone(timedelta(hours=round(lon / 15)))
    return _zones[key]


def midnight(lat, lon, day_offset=0, now=None):
    z = zone_at(lat, lon)
    d = (now or now_utc()).astimezone(z).date() + timedelta(days=day_offset)
    return datetime(d.year, d.month, d.day, tzinfo=z)


def local_hour(base, h):
    """Local wall-clock hour h of the day starting at base (a local midnight)."""
    d = base.date() + timedelta(days=h // 24)
    return datetime(d.year, d.month, d.day, h % 24, tzinfo=base.tzinfo)


def nearest(lat, lon, items, n=None, within=None):
    out = sorted(items, key=lambda p: km(lat, lon, p["lat"], p["lon"]))
    if within is not None:
        out = [p for p in out if km(lat, lon, p["lat"], p["lon"]) <= within]
    return out if n is None else out[:n]


def area_name(lat, lon):
    p = nearest(lat, lon, [p for p in PLACES if p["kind"] == "place"], 1)
    if p and km(lat, lon, p[0]["lat"], p[0]["lon"]) < 40:
        return p[0]["name"]
    return "%.2f, %.2f" % (lat, lon)


def forecast_link(p):
    return "%s/%s/%s/väder-%s/" % (WEB, urlize(p["country"]), p["urlizedRegion"], p["urlizedName"])


def warning_link(wid):
    return "%s/varningar/detaljer/varning/%s" % (WEB, wid)


# ---------------------------------------------------------------- astronomy


def sun_elevation(lat, lon, t):
    n = t.timestamp() / 86400.0 + 2440587.5 - 2451545.0
    L = (280.460 + 0.9856474 * n) % 360
    g = math.radians((357.528 + 0.9856003 * n) % 360)
    lam = math.radians(L + 1.915 * math.sin(g) + 0.020 * math.sin(2 * g))
    eps = math.radians(23.439 - 0.0000004 * n)
    dec = math.asin(math.sin(eps) * math.sin(lam))
    ra = math.atan2(math.cos(eps) * math.sin(lam), math.cos(lam))
    gmst = (280.46061837 + 360.98564736629 * n) % 360
    ha = math.radians(gmst + lon) - ra
    la = math.radians(lat)
    return math.degrees(math.asin(math.sin(la) * math.sin(dec) + math.cos(la) * math.cos(dec) * math.cos(ha)))


_sun = {}


def sun_times(lat, lon, day):
    """(sunrise, sunset) as local datetimes for the local day starting at `day`; None when absent."""
    key = (round(lat, 3), round(lon, 3), day.date())
    if key not in _sun:
        rise = sset = None
        prev_t, prev_e = day, sun_elevation(lat, lon, day) + 0.833
        for i in range(1, 145):
            t = day + timedelta(minutes=10 * i)
            e = sun_elevation(lat, lon, t) + 0.833
            if (prev_e < 0) != (e < 0):
                x = prev_t + (t - prev_t) * (prev_e / (prev_e - e))
                x = x.replace(second=0, microsecond=0)
                if e >= 0 and rise is None:
                    rise = x
                elif e < 0 and sset is None:
                    sset = x
            prev_t, prev_e = t, e
        _sun[key] = (rise, sset)
    return _sun[key]


def moon(t):
    age = ((t.timestamp() / 86400.0 + 2440587.5) - 2451550.1) % 29.530588853
    illum = round((1 - math.cos(2 * math.pi * age / 29.530588853)) / 2 * 100)
    names = ["New moon", "Waxing crescent", "First quarter", "Waxing gibbous", "Full moon",
             "Waning gibbous", "Last quarter", "Waning crescent"]
    return names[int((age / 29.530588853) * 8 + 0.5) % 8], illum


# ---------------------------------------------------------------- weather model

SYMBOLS = {
    "clear": "Clear sky", "partly": "Partly cloudy", "cloudy": "Cloudy", "overcast": "Overcast",
    "fog": "Fog", "light_rain": "Light rain", "rain": "Rain", "heavy_rain": "Heavy rain",
    "sleet": "Sleet", "light_snow": "Light snow", "snow": "Snow", "thunder": "Thunderstorms",
}
COMPASS = ["north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west"]


def noise(k, lat, lon, td):
    s = 0.0
    for i in range(3):
        s += math.sin(td * 2 * math.pi / (2.1 + 1.3 * i + 0.37 * k) + lat * (0.31 + 0.07 * i + 0.05 * k)
                      + lon * (0.23 - 0.05 * i + 0.03 * k) + 1.7 * k + 2.3 * i)
    return clamp(s / 2, -1.0, 1.0)


def climate_temp(lat, doy, lag=0):
    a = abs(lat)
    mean = 28 - 0.45 * max(0, a - 15)
    amp = 1 + 0.17 * max(0, a - 10)
    season = math.cos(2 * math.pi * (doy - 200 - lag) / 365.25) * (1 if lat >= 0 else -1)
    return mean, amp, season


def sample(lat, lon, t, alt=0.0, k=0):
    """One hour of modelled weather at a point; t is an aware datetime."""
    td = t.timestamp() / 86400.0
    n = [noise(7 * k + j, lat, lon, td) for j in range(7)]
    mean, amp, season = climate_temp(lat, t.astimezone(timezone.utc).timetuple().tm_yday)
    cloud = clamp(0.55 + 0.65 * n[1], 0.0, 1.0)
    elev = sun_elevation(lat, lon, t)
    u = t.astimezone(timezone.utc)
    solar_hour = (u.hour + u.minute / 60 + lon / 15) % 24
    diurnal = (1.5 + 2.5 * (1 - cloud)) * (0.6 + 0.4 * season if abs(lat) > 30 else 1.0)
    temp = mean + amp * season + diurnal * math.cos(2 * math.pi * (solar_hour - 15) / 24) + 3 * n[0] - 0.0065 * alt
    raw = n[2] + 0.6 * n[1] - 0.8
    precip = round(max(0.0, raw) * 2.5, 1) if cloud > 0.6 else 0.0
    prob = clamp(round(55 + 60 * raw), 0, 100) if cloud > 0.5 else clamp(round(10 + 20 * raw), 0, 30)
    ptype = "snow" if temp < 0.5 else "sleet" if temp < 2 else "rain"
    wind = (1.5 + 5.5 * (1 + n[3]) ** 1.4) * (1 + alt / 1500)
    gust = wind * (1.45 + 0.25 * n[4])
    direction = round((225 + 135 * n[5]) % 360)
    rh = clamp(50 + 40 * cloud + 10 * n[6] + (10 if precip else 0), 20, 100)
    thunder = clamp((temp - 16) * 6 + precip * 8, 0, 95) if precip > 0.3 and temp > 16 else (
        max(0.0, (temp - 20) * 2) if cloud > 0.5 else 0.0)
    uv = 12.5 * math.sin(math.radians(elev)) ** 2.5 * (1 - 0.75 * cloud) if elev > 0 else 0.0
    if temp <= 10 and wind > 1.34:
        v = (wind * 3.6) ** 0.16
        feels = 13.12 + 0.6215 * temp - 11.37 * v + 0.3965 * temp * v
    elif temp >= 27:
        feels = temp + max(0, rh - 40) * 0.05 * (temp - 26)
    else:
        feels = temp
    fog = cloud > 0.85 and not precip and wind < 2.5 and rh >= 92
    if precip >= 0.1:
        if thunder >= 40:
            sym = "thunder"
        elif ptype == "snow":
            sym = "light_snow" if precip < 1 else "snow"
        elif ptype == "sleet":
            sym = "sleet"
        else:
            sym = "light_rain" if precip < 1 else "rain" if precip < 4 else "heavy_rain"
    elif fog:
        sym = "fog"
    else:
        sym = "clear" if cloud < 0.2 else "partly" if cloud < 0.5 else "cloudy" if cloud < 0.8 else "overcast"
    day = elev > -0.833
    icon = "wx_" + sym + (("_day" if day else "_night") if sym in ("clear", "partly") else "")
    return {"t": t, "temp": temp, "feels": feels, "cloud": cloud, "precip": precip, "prob": prob, "ptype": ptype,
            "thunder": thunder, "wind": wind, "gust": gust, "dir": direction, "rh": rh,
            "pressure": 1013 - 14 * n[2] + 4 * n[6], "uv": uv, "icon": icon, "desc": SYMBOLS[sym], "sym": sym,
            "fog": fog}


def day_samples(lat, lon, base, alt=0.0, k=0):
    return [sample(lat, lon, local_hour(base, h), alt, k) for h in range(24)]


def summarize(hours):
    """Summary of a list of hourly samples (a day or a step)."""
    wet = sum(h["precip"] for h in hours)
    mid = hours[len(hours) // 2]
    top = max(hours, key=lambda h: h["precip"])
    s = dict(mid)
    s.update(tmax=max(h["temp"] for h in hours), tmin=min(h["temp"] for h in hours),
             fmax=max(h["feels"] for h in hours), fmin=min(h["feels"] for h in hours), precip=round(wet, 1),
             prob=max(h["prob"] for h in hours), thunder=max(h["thunder"] for h in hours),
             wind=max(h["wind"] for h in hours), gust=max(h["gust"] for h in hours), uv=max(h["uv"] for h in hours),
             snow=round(sum(h["precip"] for h in hours if h["ptype"] == "snow"), 1))
    if wet >= 1 and top["sym"] not in ("clear", "partly", "cloudy", "overcast", "fog"):
        s.update(icon=top["icon"], desc=top["desc"], sym=top["sym"])
    return s


def likelihood(p):
    return "Unlikely" if p < 10 else "Possible" if p < 40 else "Likely" if p < 70 else "Very likely"


def wind_words(speed):
    for limit, word in ((0.3, "Calm"), (3.4, "Light breeze"), (8, "Moderate breeze"), (13.9, "Strong breeze"),
                        (20.8, "Gale"), (24.5, "Strong gale")):
        if speed < limit:
            return word
    return "Storm"


def uv_words(uv):
    return "Low" if uv < 3 else "Moderate" if uv < 6 else "High" if uv < 8 else "Very high" if uv < 11 else "Extreme"


def regular_forecast(s, step=False):
    # probabilities, cloud cover and humidity go out as fractions of one: the app multiplies them by 100
    f = {"symbol": {"icon": s["icon"], "description": s["desc"]},
         "temperature": {"max": r1(s.get("tmax", s["temp"]) if not step else s["temp"]),
                         "min": None if step else r1(s["tmin"])},
         "temperatureFeelsLike": {"max": r1(s["feels"] if step else s["fmax"]), "min": None if step else r1(s["fmin"])},
         "precipitation": {"amount": r1(s["precip"]), "nonZero": s["precip"] > 0,
                           "probability": {"value": s["prob"] / 100, "description": likelihood(s["prob"])}},
         "thunder": {"probability": round(s["thunder"]) / 100, "probabilityDescription": likelihood(s["thunder"])},
         "wind": {"fromDirection": float(s["dir"]), "speed": r1(s["wind"]), "speedOfGust": r1(s["gust"]),
                  "fromDirectionDescription": "From " + COMPASS[int((s["dir"] + 22.5) // 45) % 8],
                  "speedDescription": wind_words(s["wind"])},
         "uv": {"index": r1(s["uv"]), "indexDescription": uv_words(s["uv"])}}
    if step:
        f.update(cloudAreaFraction=round(s["cloud"], 2), relativeHumidity=round(s["rh"] / 100, 2),
                 airPressureAtSeaLevel=r1(s["pressure"]), incompleteData=False)
    return f


def combo_forecast(s):
    return {"icon": s["icon"], "description": s["desc"],
            "temperature": {"max": r1(s.get("tmax", s["temp"])), "min": r1(s["tmin"]) if "tmin" in s else None},
            "precipitation": {"amount": r1(s["precip"]), "nonZero": s["precip"] > 0, "probability": s["prob"] / 100},
            "wind": {"fromDirection": float(s["dir"]), "speed": r1(s["wind"]), "speedOfGust": r1(s["gust"])},
            "incompleteData": False}


PROVIDERS = [("Model North", 1), ("Model Global", 2), ("Model Ensemble", 3)]


def weather(lat, lon):
    """WeatherDto: regular (10 days; hourly for 3 days, then 6-hour steps) and combo (7 days, 3 providers)."""
    now = now_utc()
    base = midnight(lat, lon, 0, now)
    local_now = now.astimezone(base.tzinfo)
    days, combo_days, today = [], [], None
    for d in range(10):
        m = midnight(lat, lon, d, now)
        nxt = midnight(lat, lon, d + 1, now)
        hours = day_samples(lat, lon, m)
        summ = summarize(hours)
        today = today or summ
        rise, sset = sun_times(lat, lon, m)
        steps = []
        if d < 3:
            for h in hours[(local_now.hour + 1 if d == 0 else 0):]:  # today: the hours still to come
                t = h["t"]
                steps.append({"time": {"from": iso(t), "to": iso(local_hour(m, t.hour + 1))}, "timeLabel": t.strftime("%H"),
                              "forecast": regular_forecast(h, True), "sunEvent": None})
                for kind, at in (("sunrise", rise), ("sunset", sset)):  # a sun event is a step of its own, at its time
                    if at and t <= at < t + timedelta(hours=1):
                        steps.append({"time": {"from": iso(at), "to": iso(at)}, "timeLabel": at.strftime("%H:%M"),
                                      "forecast": None, "sunEvent": {"type": kind, "label": kind.capitalize()}})
        else:
            for h0 in range(0, 24, 6):
                s = summarize(hours[h0:h0 + 6])
                s["temp"] = s["tmax"]
                steps.append({"time": {"from": iso(local_hour(m, h0)), "to": iso(local_hour(m, h0 + 6))},
                              "timeLabel": "%02d-%02d" % (h0, (h0 + 6) % 24), "forecast": regular_forecast(s, True),
                              "sunEvent": None})
        phase, illum = moon(m + timedelta(hours=12))
        astro = None
        if rise and sset:
            astro = {"sunrises": [iso(rise)], "sunsets": [iso(sset)], "moonPhaseDescription": phase,
                     "moonIlluminationPercentage": illum}
        days.append({"time": {"from": iso(m), "to": iso(nxt)}, "midnight": iso(m), "astronomy": astro,
                     "forecast": regular_forecast(summ), "steps": steps})
        if d < 7:
            per = {name: day_samples(lat, lon, m, 0, k) for name, k in PROVIDERS}
            idx = range(local_now.hour if d == 0 else 0, 24) if d < 2 else range(0, 24, 3)
            csteps = [{"timeLabel": "%02d" % i, "showHourLabel": d >= 2 or i % 3 == 0,
                       "providers": [{"name": name, "forecast": combo_forecast(
                           per[name][i] if d < 2 else summarize(per[name][i:i + 3]))} for name, _ in PROVIDERS],
                       "time": {"from": iso(local_hour(m, i)), "to": iso(local_hour(m, i + (1 if d < 2 else 3)))}}
                      for i in idx]
            combo_days.append({"midnight": iso(m), "time": {"from": iso(m), "to": iso(nxt)}, "steps": csteps,
                               "providers": [{"name": name, "forecast": combo_forecast(summarize(per[name]))}
                                             for name, _ in PROVIDERS]})
    updated = iso(now.astimezone(base.tzinfo).replace(minute=0, second=0, microsecond=0))
    tags = rule_tags(today)
    cur = sample(lat, lon, now)
    return {"regular": {"lastUpdateTime": updated, "days": days},
            "combo": {"lastUpdateTime": updated, "days": combo_days},
            "ruleTags": tags,
            "adKeyValuesByService": {"google": [{"key": "wx", "values": tags}],
                                     "xandr": [{"key": "temp", "values": [str(round(cur["temp"]))]},
                                               {"key": "symbol", "values": [cur["icon"]]}, {"key": "wx", "values": tags}]}}


def rule_tags(s):
    tags = []
    for cond, tag in ((s["precip"] - s["snow"] >= 1, "rain"), (s["snow"] >= 1, "snow"), (s["thunder"] >= 40, "thunder"),
                      (s["gust"] >= 14, "windy"), (s["tmax"] >= 25, "warm"), (s["tmin"] <= 0, "cold"),
                      (s["uv"] >= 6 or s["cloud"] < 0.3, "sunny"), (s["sym"] == "fog", "fog")):
        if cond:
            tags.append(tag)
    return tags


# ---------------------------------------------------------------- warnings

LEVELS = ["yellow", "orange", "red"]


def point_warnings(lat, lon, area=None):
    """Warnings for today and the next two days, from the modelled forecast at the point."""
    out, lat, lon = [], round(lat, 3), round(lon, 3)
    area = area or area_name(lat, lon)
    for d in range(3):
        m = midnight(lat, lon, d)
        s = summarize(day_samples(lat, lon, m))
        rain = s["precip"] - s["snow"]
        checks = (("wind", s["gust"], (23, 27, 31), "Strong wind gusts", "Gusts up to %.0f m/s" % s["gust"]),
                  ("rain", rain, (25, 40, 60), "Heavy rain", "Up to %.0f mm of rain" % rain),
                  ("snow", s["snow"], (10, 20, 35), "Heavy snowfall", "Up to %.0f cm of snow" % (s["snow"] * 1.0)),
                  ("heat", s["tmax"], (30, 33, 36), "High temperatures", "Up to %.0f°" % s["tmax"]))
        for kind, value, limits, title, summary in checks:
            lvl = sum(value >= x for x in limits)
            if lvl:
                out.append(make_warning(kind, LEVELS[lvl - 1], lat, lon, m, title, summary, area))
        if s["thunder"] >= 70:
            out.append(make_warning("thunder", "message", lat, lon, m, "Risk of thunderstorms",
                                    "Thunder probability %d%%" % s["thunder"], area))
    return out


def make_warning(kind, sev, lat, lon, m, title, summary, area):
    wid = "%s_%.3f_%.3f_%s" % (kind, lat, lon, m.strftime("%Y%m%d"))
    return {"id": wid, "severityCode": sev, "day": m,
            "content": {"title": title, "summary": "%s %s." % (summary, m.strftime("%A")),
                        "severityLabel": sev.capitalize() + (" warning" if sev != "message" else ""), "area": area}}


def warning_dto(w):
    return {k: w[k] for k in ("id", "severityCode", "content")}


def updated_at(tz):
    return "Updated " + now_utc().astimezone(tz).strftime("%H:00")


def day_and_time(dt):
    """A readable local date and time, as the details' time span shows them: "Sun 20 Dec" and "00:00" on two lines."""
    return "%s %d %s\n%s" % (dt.strftime("%a"), dt.day, dt.strftime("%b"), dt.strftime("%H:%M"))


def warnings_footer(lat=59.33, lon=18.07):
    """The update time on the clock at the point (the person's position; Stockholm's when there is none)."""
    return {"lastUpdated": updated_at(zone_at(lat, lon)),
            "text": "Warnings are computed from the local forecast model."}


def warning_section(heading, ws, none_text, button=None):
    return {"heading": {"text": heading}, "warnings": [warning_dto(w) for w in ws],
            "getLocationButton": {"text": button} if button else None, "text": None if ws else none_text}


def warnings_index(q):
    sections = []
    cur = (q.get("currentLat"), q.get("currentLon"))
    if cur[0] and cur[1]:
        lat, lon = float(cur[0][0]), float(cur[1][0])
        sections.append(warning_section("Your position", point_warnings(lat, lon), "No warnings for your position."))
        footer = warnings_footer(lat, lon)
    else:
        footer = warnings_footer()
        sections.append(warning_section("Your position", [], "Share your location to see local warnings.",
                                        "Share location"))
    fav = []
    for a, b in zip(q.get("favoriteLat", []), q.get("favoriteLon", [])):
        fav += point_warnings(float(a), float(b))
    sections.append(warning_section("Favourites", fav, "No warnings for your favourites."))
    allw = []
    for p in PLACES:
        if p["kind"] == "place" and p["countryCode"] == "se":
            allw += point_warnings(p["lat"], p["lon"], p["name"])
    allw.sort(key=lambda w: ((LEVELS[::-1] + ["message"]).index(w["severityCode"]), w["day"]))
    sections.append(warning_section("All warnings in Sweden", allw, "No warnings in Sweden."))
    return {"sections": sections, "footer": footer}


def warning_details(wid):
    m = re.match(r"^(wind|rain|snow|heat|thunder)_(-?[\d.]+)_(-?[\d.]+)_(\d{8})$", wid)
    if not m:
        return None
    kind, lat, lon, day = m.group(1), float(m.group(2)), float(m.group(3)), m.group(4)
    for w in point_warnings(lat, lon):
        if w["id"] == wid:
            d0 = w["day"]
            s = summarize(day_samples(lat, lon, d0))
            advice = {"wind": ["Secure loose objects.", "Expect delays in traffic."],
                      "rain": ["Local flooding is possible.", "Avoid low-lying roads."],
                      "snow": ["Roads may be slippery.", "Allow extra travel time."],
                      "heat": ["Drink plenty of water.", "Look after the elderly and small children."],
                      "thunder": ["Avoid open ground during storms.", "Unplug sensitive electronics."]}[kind]
            return {"warning": {
                "id": wid, "severity": {"code": w["severityCode"], "text": w["content"]["severityLabel"]},
                "severityInfo": {"text": "Level %s of 3" % (LEVELS.index(w["severityCode"]) + 1)
                                 if w["severityCode"] in LEVELS else "Information"},
                "title": {"text": w["content"]["title"]}, "summary": {"text": w["content"]["summary"]},
                "timeSpan": {"from": day_and_time(d0),
                             "to": day_and_time(midnight(lat, lon, 1, d0.astimezone(timezone.utc)))},
                "lastUpdated": {"text": updated_at(d0.tzinfo)},
                "footer": {"text": "Computed from the local forecast model."},
                "sections": [
                    {"heading": {"text": "What to expect"}, "list": None,
                     "content": {"text": "Max gust %.0f m/s, precipitation %.1f mm, max %.0f°." % (
                         s["gust"], s["precip"], s["tmax"]), "isBoxed": True}},
                    {"heading": {"text": "Advice"}, "content": None, "list": {"items": [{"text": a} for a in advice]}}],
                "externalLink": {"text": "Read more", "url": warning_link(wid)}}}
    return None


# ---------------------------------------------------------------- places


def place_dto(p):
    return {k: p.get(k) for k in ("id", "weatherId", "skiReportId", "swimReportId", "pollenStationId", "climateId", "name",
                                  "urlizedName", "region", "urlizedRegion", "country", "countryCode", "continent")} | {
        "coordinates": {"lat": p["lat"], "lon": p["lon"]}, "warningAreas": [p["urlizedRegion"]],
        "categories": p["categories"], "commune": p.get("commune"), "ruleTags": [],
        "areas": [{"id": "area-" + p["urlizedRegion"]}], "timezone": p.get("tz") or str(zone_at(p["lat"], p["lon"]))}


def in_category(p, cat):
    cat = (cat or "all").lower()
    if cat in ("all", ""):
        return True
    want = {"ski": ("skireport", "skiweather"), "swim": ("swim",), "golf": ("golfweather",)}.get(cat, (cat,))
    return any(c in p["categories"] for c in want)


def add_place(kind, pid, name, region, cc, lat, lon, cats, **extra):
    country, cont = D["places"]["countries"][cc]
    p = {"kind": kind, "id": pid, "weatherId": pid, "name": name, "urlizedName": urlize(name), "region": region,
         "urlizedRegion": urlize(region), "country": country, "countryCode": cc.lower(),
         "continent": D["places"]["continents"][cont], "continentCode": cont, "lat": lat, "lon": lon,
         "categories": cats, "commune": name if kind == "place" else region, "tz": extra.pop("tz", None)}
    p.update(extra)
    PLACES.append(p)
    BY_ID[pid] = p
    return p


def load(data_dir):
    for name in ("places", "resorts", "beaches", "golfcourses", "pollen", "articles", "app_config"):
        with open(os.path.join(data_dir, name + ".json"), encoding="utf-8") as f:
            D[name] = json.load(f)
    for p in D["places"]["places"]:
        add_place("place", p["id"], p["name"], p["region"], p["cc"], p["lat"], p["lon"], [], tz=p["tz"],
                  climateId="cl-" + p["id"], popularity=p.get("popularity", 0), coastal=p.get("coastal", False),
                  travel=p.get("travel", False))
    for r in D["resorts"]["resorts"]:
        add_place("resort", r["placeId"], r["name"], r["region"], r["cc"], r["lat"], r["lon"],
                  ["skireport", "skiweather"], tz=r.get("tz"), skiReportId=r["id"], popularity=r["popularity"], src=r)
    for b in D["beaches"]["beaches"]:
        add_place("beach", b["placeId"], b["name"], b["region"], "SE", b["lat"], b["lon"], ["swim"],
                  swimReportId=b["id"], popularity=b["popularity"], src=b)
    for g in D["golfcourses"]["courses"]:
        add_place("golf", g["placeId"], g["name"], g["region"], "SE", g["lat"], g["lon"], ["golfweather"], src=g,
                  popularity=0)
    for p in PLACES:
        if p["countryCode"] == "se":
            st = nearest(p["lat"], p["lon"], D["pollen"]["stations"], 1, within=150)
            p["pollenStationId"] = st[0]["id"] if st else None


def find_by_name(items, query):
    q = query.strip().lower()
    hits = [p for p in items if p["name"].lower().startswith(q) or p.get("urlizedName", "").startswith(urlize(q))]
    return sorted(hits, key=lambda p: (-p.get("popularity", 0), p["name"]))


def places_route(seg, q):
    cat = q.get("category", [None])[0]
    if len(seg) == 1:
        p = BY_ID.get(seg[0])
        return [place_dto(p)] if p else None  # 404: the app turns an HttpException into "no place"
    if len(seg) == 2 and seg[0] == "popular":
        return popular(None, seg[1])
    if len(seg) == 3 and seg[1] == "popular":
        return popular(seg[0], seg[2])
    if len(seg) == 2:
        lat, lon = float(seg[0]), float(seg[1])
        if cat is None:  # the app takes the last item: the nearest place
            return [place_dto(p) for p in nearest(lat, lon, [p for p in PLACES if p["kind"] == "place"], 1)]
        return [place_dto(p) for p in nearest(lat, lon, [p for p in PLACES if in_category(p, cat)], 20)]
    if len(seg) == 3:
        country, region, name = (urlize(s) for s in seg)
        hits = [p for p in PLACES if in_category(p, cat) and country in (urlize(p["country"]), p["countryCode"])
                and region in (p["urlizedRegion"],) and name in (p["urlizedName"],)]
        if not hits:  # looser: the name alone
            hits = [p for p in PLACES if in_category(p, cat) and p["urlizedName"] == name]
        size = int(q.get("page_size", [len(hits) or 1])[0])
        return [place_dto(p) for p in hits[:size]][::-1]
    return []


def popular(cc, cat):
    items = [p for p in PLACES if in_category(p, cat) and (cc is None or p["countryCode"] == cc.lower())]
    return [place_dto(p) for p in sorted(items, key=lambda p: -p.get("popularity", 0))[:20]]


def search(query, q):
    cat = q.get("category", ["all"])[0]
    size = int(q.get("page_size", ["50"])[0])
    items = [p for p in PLACES if in_category(p, cat)]
    for f in q.get("filter", []):
        key, _, val = f.partition(":")
        if key == "countryCode":
            items = [p for p in items if p["countryCode"] == val.lower()]
    return [place_dto(p) for p in find_by_name(items, query)[:size]]


# ---------------------------------------------------------------- reviews


def reviews_for(pid, typ):
    return STORE["reviews"].get("%s/%s" % (pid, typ), [])


def post_review(typ, body):
    pid = str(body.get("placeId") or "")
    if not pid or not isinstance(body.get("values"), list):
        return []
    p = BY_ID.get(pid)
    z = zone_at(p["lat"], p["lon"]) if p else timezone.utc
    rv = {"placeId": pid, "reviewValues": [str(v) for v in body["values"]],
          "datetime": iso(now_utc().astimezone(z).replace(microsecond=0)),
          "reporter": (body.get("reviewer") or {}).get("name"), "trusted": False, "user": True}
    with LOCK:
        STORE["reviews"].setdefault("%s/%s" % (pid, typ), []).insert(0, rv)
        save()
    return [rv]


def save():
    if ARGS and ARGS.store:
        with open(ARGS.store, "w", encoding="utf-8") as f:
            json.dump(STORE, f, ensure_ascii=False)


# ---------------------------------------------------------------- swim and golf


def water_temp(b, t=None):
    t = t or now_utc()
    mean, amp, season = climate_temp(b["lat"], t.timetuple().tm_yday, lag=25 if b["src"]["sea"] else 10)
    v = mean + amp * season * (1.0 if b["src"]["sea"] else 1.1) + (1.0 if b["src"]["sea"] else 1.5)
    return max(1.0, v + 1.5 * noise(20, b["lat"], b["lon"], t.timestamp() / 86400 / 5))


def origin(q, default=(59.3293, 18.0686)):
    for a, b in (("savedLat", "savedLon"), ("sharedLat", "sharedLon")):
        if q.get(a) and q.get(b):
            return float(q[a][0]), float(q[b][0]), a == "sharedLat"
    return default[0], default[1], False


def golf_link(p):
    return "%s/golf/bana/%s/%s/%s/%s/%s" % (WEB, p["lat"], p["lon"], urlize(p["country"]), p["urlizedRegion"],
                                             p["urlizedName"])


def swim_link(p):
    return forecast_link(p) + "bad/"


def popup(lat, lon, shared, what):
    return {"heading": "Change location",
            "searchBox": {"placeholder": "Search " + what, "cancelButtonText": "Cancel"},
            "locationFailedMessage": "Could not find your location.",
            "sharedLocation": {"shareLocationButton": {"text": "Use my location"},
                               "myLocation": {"title": "My location", "subtext": area_name(lat, lon),
                                              "coordinates": {"lat": lat, "lon": lon}} if shared else None},
            "recentlySearched": {"heading": "Recently searched", "clearButtonText": "Clear"}}


def index_list(kind, q):
    lat, lon, shared = origin(q)
    items = []
    for p in nearest(lat, lon, [p for p in PLACES if p["kind"] == kind], 25):
        s = sample(p["lat"], p["lon"], now_utc())
        dist = km(lat, lon, p["lat"], p["lon"])
        text = ("%.0f°" % water_temp(p)) if kind == "beach" else "%.0f° %.0f m/s" % (s["temp"], s["wind"])
        items.append({"place": {"name": p["name"], "subtext": "%s, %.0f km" % (p["region"], dist),
                                "forecast": {"icon": s["icon"], "text": text},
                                "linkUrl": swim_link(p) if kind == "beach" else golf_link(p)}, "ad": None})
    what = "bathing places" if kind == "beach" else "golf courses"
    return {"sponsor": None, "searchBox": {"placeholder": "Search " + what},
            "heading": {"text": ("Bathing places" if kind == "beach" else "Golf courses") + " near " + area_name(lat, lon),
                        "subtext": "Sorted by distance", "showLocationSharingIcon": not shared},
            "text": "Weather for %s, nearest first." % what, "listItems": items,
            "footer": {"text": "Forecasts computed by the local server.", "legalNotices": []},
            "changeLocationPopup": popup(lat, lon, shared, what)}


def index_search(kind, query):
    hits = find_by_name([p for p in PLACES if p["kind"] == kind], query)
    return {"message": None if hits else "No match for '%s'." % query,
            "searchResultItems": [{"name": p["name"], "subtext": p["region"],
                                   "linkUrl": swim_link(p) if kind == "beach" else golf_link(p)} for p in hits]}


def select_place(query):
    hits = find_by_name([p for p in PLACES if p["kind"] == "place"], query)
    return {"message": None if hits else "No place named '%s'." % query,
            "searchResultItems": [{"name": p["name"], "subtext": "%s, %s" % (p["region"], p["country"]),
                                   "coordinates": {"lat": p["lat"], "lon": p["lon"]}} for p in hits]}


def golf_details(lat, lon):
    course = nearest(lat, lon, [p for p in PLACES if p["kind"] == "golf"], 1, within=5)
    place = course[0] if course else nearest(lat, lon, [p for p in PLACES if p["kind"] == "place"], 1)[0]
    now = now_utc()
    base = midnight(lat, lon, 0, now)
    start = now.astimezone(base.tzinfo).hour
    items = []
    for h in range(start, start + 24):
        t = local_hour(base, h)
        m = midnight(lat, lon, 0, t.astimezone(timezone.utc))
        rise, sset = sun_times(lat, lon, m)
        for kind, at in (("sunrise", rise), ("sunset", sset)):
            if at and t <= at < t + timedelta(hours=1):
                items.append({"forecastHour": None, "ad": None, kind: {"text": kind.capitalize(),
                                                                       "time": at.strftime("%H:%M")}})
        s = sample(lat, lon, t)
        items.append({"forecastHour": {"dateTime": iso(t), "symbol": s["icon"], "temperature": "%.0f°" % s["temp"],
                                       "feelsLike": "%.0f°" % s["feels"],
                                       "precipitationInMm": {"text": "%.1f" % s["precip"], "faded": s["precip"] == 0},
                                       "wind": "%.0f (%.0f)" % (s["wind"], s["gust"]), "windDirection": s["dir"]},
                      "ad": None, "sunrise": None, "sunset": None})
    return {"heading": {"text": place["name"], "subtext": place["region"], "showLocationSharingIcon": False},
            "sponsor": None,
            "weatherForecast": {"headers": {"date": now.astimezone(base.tzinfo).strftime("%A %d %B"),
                                            "temperature": "Temp", "feelsLike": "Feels like",
                                            "precipitation": "Precip. mm", "wind": "Wind m/s"}, "hours": items},
            "forecastLink": {"url": forecast_link(place), "text": "Full forecast for " + place["name"]},
            "footer": {"text": "Forecasts computed by the local server.", "legalNotices": []}}


def swim_report(rid):
    b = next((p for p in PLACES if p.get("swimReportId") == rid), None)
    if not b:
        return []
    now = now_utc()
    wt = water_temp(b, now)
    doy = now.timetuple().tm_yday
    wet = sum(summarize(day_samples(b["lat"], b["lon"], midnight(b["lat"], b["lon"], -d)))["precip"] for d in (1, 2))
    algae = b["src"]["sea"] and wt >= 17 and 180 <= doy <= 250 and noise(21, b["lat"], b["lon"], doy / 3) > 0
    uv = round(max(h["uv"] for h in day_samples(b["lat"], b["lon"], midnight(b["lat"], b["lon"]))))
    latest = reviews_for(b["id"], "swim")
    return [{"id": rid, "name": b["name"], "review": latest[0] if latest else None,
             "algae": {"level": "3", "description": "Algae bloom likely"} if algae else
             {"level": "1", "description": "No algae reported"},
             "waterQuality": {"level": "3", "description": "Poor after heavy rain"} if wet >= 20 else
             {"level": "1", "description": "Good"},
             "datetime": iso(now.astimezone(zone_at(b["lat"], b["lon"])).replace(microsecond=0)),
             "uv": {"value": uv, "safeTimeInSun": "about %d minutes" % (200 // max(uv, 1)), "description": uv_words(uv)},
             "information": "Water temperature %.0f°, last two days' rain %.0f mm." % (wt, wet)}]


# ---------------------------------------------------------------- ski


def snow_season(r, alt):
    """Natural snow depth (cm), snow in the last 24 h and the last snowfall day, run from 1 October."""
    now = now_utc()
    start = datetime(now.year if now.month >= 10 else now.year - 1, 10, 1, tzinfo=timezone.utc)
    depth, last, t, fresh = 0.0, None, start, 0.0
    while t < now:
        s = sample(r["lat"], r["lon"], t, alt)
        fall = s["precip"] * 6 if s["temp"] < 0.5 else 0.0
        depth = max(0.0, depth + fall - max(0.0, s["temp"]) * 0.3)
        if fall > 1:
            last = t
        if now - t <= timedelta(hours=24):
            fresh += fall
        t += timedelta(hours=6)
    return depth, fresh, last


def ski_place(rid):
    """The resort place whose ski report has that id, or None."""
    return next((p for p in PLACES if p.get("skiReportId") == rid), None)


def slope_maps(r):
    """How many piste maps a resort has: one when it has slopes, none without."""
    return 1 if r.get("slopes") else 0


def piste_map(rid, n):
    """Piste map n of a resort (from 1): the placeholder PNG (placeholder_png); None if it has none."""
    p = ski_place(rid)
    if not p or not 1 <= int(n) <= slope_maps(p["src"]):
        return None
    return placeholder_png()


@functools.lru_cache(maxsize=None)
def placeholder_png(w=640, h=400):
    """A small PNG written with the standard library: a white ground with one solid triangle (#1565C0)."""
    rows = b""
    for y in range(h):
        half = (y + 1) * w // (2 * h)  # the triangle's half width on this row, from its apex at the top middle
        row = bytearray(b"\xff\xff\xff" * w)
        row[3 * (w // 2 - half):3 * (w // 2 + half)] = b"\x15\x65\xc0" * (2 * half)
        rows += b"\x00" + bytes(row)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def ski_report(rid, base):
    p = ski_place(rid)
    if not p:
        return []
    r = p["src"]
    z = zone_at(p["lat"], p["lon"])
    valley, fresh, last = snow_season(p, r["valley"])
    summit, _, _ = snow_season(p, r["summit"])
    terrain = (valley + summit) / 2
    now = now_utc().astimezone(z)
    season = now.month in (12, 1, 2, 3) or (now.month == 11 and now.day >= 15) or (now.month == 4)
    slopes = terrain + (40 if season else 0)
    share = clamp(slopes / 80, 0, 1) if season and slopes >= 20 else 0.0
    rise, sset = sun_times(p["lat"], p["lon"], midnight(p["lat"], p["lon"]))
    intl = bool(r.get("international"))
    gust = summarize(day_samples(p["lat"], p["lon"], midnight(p["lat"], p["lon"]), r["summit"]))["gust"]
    return [{"id": rid, "origin": "skiinfo" if intl else "local", "open": share > 0,
             "openingStatus": "open" if share > 0 else "closed", "name": r["name"],
             "lastEdited": iso(now.replace(hour=7, minute=0, second=0, microsecond=0)), "website": r["website"],
             "avalancheRisk": min(5, 1 + int(fresh / 10 + gust / 15)) if intl else None,
             "slopes": {"total": r["slopes"], "lit": r["lit"], "snowgun": r["snowgun"], "totalLengthKm": r["slopeKm"]},
             "slopeMaps": [{"large": "%sskimaps/%s/%d.png" % (base, rid, n)} for n in range(1, slope_maps(r) + 1)],
             "lifts": {"total": r["lifts"], "totalLengthKm": r["liftKm"]},
             "crossCountryTracks": {"totalKm": float(r["xcKm"]), "litKm": float(r["xcLitKm"]), "snowgunKm": 0.0},
             "dreamparks": [{"status": "OPEN" if share > 0.5 else "CLOSED", "description": "Terrain park",
                             "name": "Park %d" % (i + 1), "id": "%s-park-%d" % (rid, i + 1)} for i in range(r["parks"])],
             "skiReport": {"liftsOpen": round(r["lifts"] * share), "slopesOpen": round(r["slopes"] * share),
                           "liftsOpenKm": r1(r["liftKm"] * share), "slopesOpenKm": r1(r["slopeKm"] * share),
                           "crosscountryOpenKm": r1(r["xcKm"] * clamp(terrain / 30, 0, 1)),
                           "crosscountryLitOpenKm": r1(r["xcLitKm"] * clamp(terrain / 30, 0, 1)),
                           "snowDepthSlopes": r1(slopes), "snowDepthTerrain": r1(terrain),
                           "snowDepthSlopesSummit": r1(summit), "snowDepthSlopesValley": r1(valley),
                           "snowDepthNatural24": r1(fresh),
                           "lastSnowFall": iso(last.astimezone(z)) if last else None},
             "sunrise": iso(rise) if rise else None, "sunset": iso(sset) if sset else None, "alternativeNames": []}]


def hour_mountain(s):
    return {"datetime": iso(s["t"]), "symbol": s["icon"], "temperature": r1(s["temp"]), "feelsLike": r1(s["feels"]),
            "windDirection": s["dir"], "windSpeed": r1(s["wind"])}


def mountain_valley(rid):
    p = ski_place(rid)
    if not p:
        return []
    out = []
    for d in range(3):
        m = midnight(p["lat"], p["lon"], d)
        hours = [{"valley": hour_mountain(sample(p["lat"], p["lon"], local_hour(m, h), p["src"]["valley"])),
                  "summit": hour_mountain(sample(p["lat"], p["lon"], local_hour(m, h), p["src"]["summit"]))}
                 for h in range(6, 22, 3)]
        out.append({"datetime": iso(m), "hours": hours})
    return out


# ---------------------------------------------------------------- pollen


def station(st):
    types = []
    base = midnight(st["lat"], st["lon"])
    days = [summarize(day_samples(st["lat"], st["lon"], midnight(st["lat"], st["lon"], d))) for d in range(4)]
    for pt in D["pollen"]["types"]:
        peak = pt["peak"] + pt["shift"] * (st["lat"] - 56)
        levels = []
        for d, s in enumerate(days):
            doy = (base + timedelta(days=d)).timetuple().tm_yday
            f = math.exp(-((doy - peak) / pt["width"]) ** 2)
            wf = (0.4 if s["precip"] >= 2 else 1.0) * (0.3 if s["tmax"] < 8 else 1.0) * (1.1 if s["wind"] > 5 else 1.0)
            levels.append({"date": iso(base + timedelta(days=d)), "level": int(clamp(round(pt["strength"] * f * wf), 0, 7))})
        y0 = datetime(base.year, 1, 1, tzinfo=base.tzinfo)
        types.append({"name": pt["name"], "type": pt["type"], "levels": levels, "levelMapUrls": [],
                      "season": {"from": iso(y0 + timedelta(days=round(peak - 2 * pt["width"]) - 1)),
                                 "to": iso(y0 + timedelta(days=round(peak + 2 * pt["width"]) - 1))}})
    return {"id": st["id"], "name": st["name"], "types": types}


# ---------------------------------------------------------------- travel


def travel_place(p):
    months = []
    for mth in range(1, 13):
        doy = int(30.4 * mth - 15)
        mean, amp, season = climate_temp(p["lat"], doy)
        a = abs(p["lat"])
        if a < 20:
            cloud = 0.5 + 0.15 * season
        elif a < 45:
            cloud = 0.32 - 0.2 * season
        else:
            cloud = 0.65 - 0.12 * season
        sun = round(100 * (1 - clamp(cloud, 0.05, 0.95)) * 0.9)
        _, _, lag = climate_temp(p["lat"], doy, lag=30)
        months.append({"sunPercent": sun, "rainyDays": int(clamp(round(30 * (cloud - 0.12) * 0.8), 1, 25)), "month": mth,
                       "temperatureMax": round(mean + amp * season + 4),
                       "waterTemperature": round(mean + amp * lag * 0.7 - 1) if p.get("coastal") else None,
                       "isSponsored": False})
    return {"id": p["climateId"], "months": months, "name": p["name"], "urlizedName": p["urlizedName"],
            "continent": {"name": p["continent"], "code": p["continentCode"],
                          "children": [{"name": p["country"], "code": p["countryCode"]}]}, "sponsor": None}


def travel_lookup(pid):
    p = BY_ID.get(pid) or next((p for p in PLACES if p.get("climateId") == pid), None)
    return [travel_place(p)] if p and p.get("climateId") else []


def continents():
    out = {}
    for p in PLACES:
        if p.get("travel"):
            c = out.setdefault(p["continentCode"], {"name": p["continent"], "code": p["continentCode"], "children": []})
            if not any(ch["code"] == p["countryCode"] for ch in c["children"]):
                c["children"].append({"name": p["country"], "code": p["countryCode"]})
    return sorted(out.values(), key=lambda c: c["name"])


# ---------------------------------------------------------------- articles and content boxes


def tag(key):
    return {"key": key, "text": D["articles"]["tags"].get(key, key.capitalize()), "userVisible": True, "icon": "tag_" + key}


def article(a):
    return {"title": a["title"], "url": a["url"], "tags": [tag(t) for t in a["tags"]], "isSponsored": False,
            "publicationDate": a["publicationDate"], "sponsor": None, "adText": None, "teaserImage": None,
            "pulseId": "article:" + a["url"].rsplit("/", 1)[-1]}


def articles_sorted():
    return sorted(D["articles"]["articles"], key=lambda a: datetime.fromisoformat(a["publicationDate"]), reverse=True)


def content_boxes(view, rules=None):
    items = [a for a in articles_sorted() if view in a["views"]]
    if rules is not None:
        items = [a for a in items if set(a["rules"]) & set(rules)]
    return [{"title": a["title"], "description": ", ".join(tag(t)["text"] for t in a["tags"]), "adText": None,
             "image": None, "imageSize": "small", "internalPage": a["url"], "internalFunctionality": None,
             "markInternal": "internalIcon", "externalLink": None, "markExternal": "nothing", "buttonText": None,
             "impressionTrackingUrls": [], "internalPageTags": [tag(t) for t in a["tags"]], "prioritized": i == 0,
             "brandmetricsUrl": None, "isAd": False} for i, a in enumerate(items)]


# ---------------------------------------------------------------- widget, notifications, maps


def widget(lat, lon):
    p = nearest(lat, lon, [p for p in PLACES if p["kind"] == "place"], 1)[0]
    now = now_utc()
    days = [summarize(day_samples(lat, lon, midnight(lat, lon, d))) for d in range(7)]
    forecasts = []
    for h in range(6):  # one entry per coming hour, each valid until the next
        t = now.replace(minute=0, second=0, microsecond=0) + timedelta(hours=h)
        s = sample(lat, lon, t)
        d0 = days[(midnight(lat, lon, 0, t) - days[0]["t"].replace(hour=0)).days]
        forecasts.append({"validUntil": iso((t + timedelta(hours=1)).astimezone(zone_at(lat, lon))),
                          "now": {"weatherSymbol": s["icon"], "temperature": "%.0f°" % s["temp"],
                                  "precipitationIcon": s["ptype"], "precipitationAmount": "%.1f mm" % s["precip"]},
                          "today": {"temperatureMax": "%.0f°" % d0["tmax"], "temperatureMin": "%.0f°" % d0["tmin"]},
                          "days": [{"name": d["t"].strftime("%a"), "weatherSymbol": d["icon"],
                                    "temperatureMax": "%.0f°" % d["tmax"], "temperatureMin": "%.0f°" % d["tmin"]}
                                   for d in days[1:6]]})
    return {"location": {"name": area_name(lat, lon)}, "openLink": {"url": forecast_link(p)}, "forecasts": forecasts}


def notifications(lat, lon):
    p = nearest(lat, lon, [p for p in PLACES if p["kind"] == "place"], 1)[0]
    out = [{"icon": {"name": "warning_" + w["severityCode"]}, "title": {"text": w["content"]["title"]},
            "summary": {"text": w["content"]["summary"]}, "note": {"text": w["content"]["area"]},
            "link": {"url": warning_link(w["id"])}} for w in point_warnings(lat, lon)]
    now = now_utc()
    cur = sample(lat, lon, now)
    nxt = [sample(lat, lon, now + timedelta(hours=h)) for h in (1, 2)]
    wet = next((s for s in nxt if s["precip"] >= 0.1), None)
    if wet and cur["precip"] < 0.1:
        out.append({"icon": {"name": wet["icon"]}, "title": {"text": wet["desc"] + " soon"},
                    "summary": {"text": "From %s" % wet["t"].astimezone(zone_at(lat, lon)).strftime("%H:00")},
                    "note": None, "link": {"url": forecast_link(p)}})
    night = min(sample(lat, lon, local_hour(midnight(lat, lon, 1), h))["temp"] for h in range(0, 7))
    if cur["temp"] > 0 >= night:
        out.append({"icon": {"name": "wx_clear_night"}, "title": {"text": "Frost tonight"},
                    "summary": {"text": "Down to %.0f° before morning" % night}, "note": None,
                    "link": {"url": forecast_link(p)}})
    return {"notifications": out}


def color(hexs, a=1.0):
    return {"r": int(hexs[0:2], 16), "g": int(hexs[2:4], 16), "b": int(hexs[4:6], 16), "a": a}


MAPS = [  # id, title, layers (name, type, priority, bounds or None, step minutes), unit, legend colours, back, ahead
    ("precipitation", "Precipitation", [("precipitation-nordic", "fill", 1, (54.0, 71.5, 3.0, 32.0), 15),
                                        ("precipitation-europe", "fill", 2, None, 60)],
     "mm/h", [("0.1", "a6d8ff"), ("1", "4aa3ff"), ("4", "1f5fd6"), ("10", "8a2be2")], 120, 360),
    ("temperature", "Temperature", [("temperature", "fill", 1, None, 60)],
     "°C", [("-20", "4b0082"), ("-10", "1f5fd6"), ("0", "a6d8ff"), ("10", "9acd32"), ("20", "ffd700"), ("30", "ff4500")],
     0, 2880),
    ("wind", "Wind", [("wind-arrows", "symbol", 1, None, 60)],
     "m/s", [("0", "e0f7fa"), ("5", "80deea"), ("10", "26c6da"), ("15", "00838f"), ("25", "004d40")], 0, 2880),
]
SWEDEN = {"latMin": 55.0, "latMax": 69.5, "lonMin": 10.5, "lonMax": 24.5}
EUROPE = {"latMin": 34.0, "latMax": 72.0, "lonMin": -25.0, "lonMax": 45.0}


def maps_config(base, scheme):
    now = now_utc()
    start = now.replace(minute=now.minute // 15 * 15, second=0, microsecond=0)
    types = []
    for mid, title, layers, unit, legend, back, ahead in MAPS:
        t0, t1 = start - timedelta(minutes=back), start + timedelta(minutes=ahead)
        groups = []
        for name, typ, prio, bounds, step in layers:
            times, t = [], t0
            while t <= t1:
                times.append(zulu(t))
                t += timedelta(minutes=step)
            groups.append({"name": name, "type": typ, "priority": prio, "times": times,
                           "activeBounds": dict(zip(("latMin", "latMax", "lonMin", "lonMax"), bounds)) if bounds else None})
        text = "ffffff" if scheme == "dark" else "000000"
        types.append({"id": mid, "title": title, "stylePath": "%smaps/styles/%s-%s.json" % (base, mid, scheme),
                      "sliderEnabled": True, "time": {"min": zulu(t0), "max": zulu(t1)},
                      "legend": {"unit": unit, "levels": [{"color": color(c, 0.8), "textColor": color(text), "value": v}
                                                          for v, c in legend]},
                      "maxZoom": 10, "deepLinkUrlPath": "/kartor/" + mid, "initialBounds": SWEDEN, "maxBounds": EUROPE,
                      "layerGroups": [{"layers": groups}]})
    return {"mapTypes": types}


def map_style(name):
    m = re.match(r"^(\w+)-(light|dark)\.json$", name)
    spec = next((x for x in MAPS if m and x[0] == m.group(1)), None)
    if not spec:
        return None
    layers = [{"id": "background", "type": "background",
               "paint": {"background-color": "#1d2329" if m.group(2) == "dark" else "#e8eef2"}}]
    for lname, typ, *_ in spec[2]:
        layers.append({"id": lname, "type": typ, "source": "weather", "layout": {"visibility": "visible"}}
                      | ({"paint": {"fill-opacity": 0.7}} if typ == "fill" else {}))
    return {"version": 8, "name": "%s (%s)" % (spec[1], m.group(2)),
            "sources": {"weather": {"type": "geojson", "data": {"type": "FeatureCollection", "features": []}}},
            "layers": layers}


# ---------------------------------------------------------------- tracker and privacy


def identify(kind, body):
    key = body.get("clientId") or body.get("aaId") or body.get("jwe") or body.get("userId") or "anonymous"
    env = str(uuid.uuid5(uuid.NAMESPACE_URL, "local-server/" + key))  # the tracker adds the sdrn prefix
    vendors = [v.lower() for v in body.get("vendors") or []]
    ident = {"environmentId": env, "jwe": "local." + uuid.uuid5(uuid.NAMESPACE_OID, env).hex,
             "userId": body.get("userId") if kind == "user" else None,
             "adId": uuid.uuid5(uuid.NAMESPACE_DNS, env).hex if body.get("includeAdvertising") else None,
             "doTracking": True, "refreshAfter": zulu(now_utc() + timedelta(days=1)),
             "ppId": {v: {"ppId1": uuid.uuid5(uuid.NAMESPACE_X500, env + v).hex, "ppId2": None} for v in vendors}}
    with LOCK:
        STORE["identities"][env.rsplit(":", 1)[-1]] = {"request": body, "advertising": bool(body.get("includeAdvertising"))}
        save()
    return {"data": ident, "status": "OK", "type": "identity", "code": 200}


def permissions(env):
    known = STORE["identities"].get(env)
    perms = [{"purpose": "sdrn:oblera:processingpurpose:analytics", "data": ["sdrn:oblera:datacategory:usage"]}]
    if known and known["advertising"]:
        perms.append({"purpose": "sdrn:oblera:processingpurpose:targeted_advertising",
                      "data": ["sdrn:oblera:datacategory:usage", "sdrn:oblera:datacategory:geolocation"]})
    return {"permissions": perms}


# ---------------------------------------------------------------- routing

ROUTES = []


def route(method, pattern, wrap=False):
    def deco(fn):
        ROUTES.append((method, re.compile("^" + pattern + "$"), fn, wrap))
        return fn
    return deco


num = r"(-?\d+(?:\.\d+)?(?:[eE]-?\d+)?)"
seg = r"([^/]+)"
R = route
R("GET", r"v2/config/android", True)(lambda h, q: [D["app_config"]["android"]])
# places by id, nearest, popular and by name share this prefix
R("GET", r"v2/places/(.+)", True)(lambda h, q, rest: places_route(rest.split("/"), q))
R("GET", r"v2/search/" + seg, True)(lambda h, q, s: search(s, q))
R("GET", r"v2/climates/" + seg, True)(lambda h, q, i: travel_lookup(i))
R("GET", r"v2/contentboxes/android/view/" + seg, True)(lambda h, q, v: content_boxes(v))
R("GET", r"v2/contentboxes/android/view/%s/rules/([^/]*)" % seg, True)(  # no rule tags: an empty segment
    lambda h, q, v, r: content_boxes(v, [t for t in re.split(r"[,;|]", r) if t]))
R("GET", r"v2/sponsors/android", True)(lambda h, q: [])  # no sponsors are shipped: ads get plain stand-ins
R("GET", r"v2/sponsors/android/place/" + seg, True)(lambda h, q, p: [])
R("GET", r"v2/calendarsponsors/android/place/" + seg, True)(lambda h, q, p: [])
R("GET", r"v2/reviews/%s/options" % seg, True)(
    lambda h, q, t: [{"displayName": n, "value": v} for v, n in D["app_config"]["reviewOptions"].get(t, [])])
R("GET", r"v2/reviews/place/%s/%s" % (seg, seg), True)(lambda h, q, p, t: reviews_for(p, t))
R("GET", r"v2/reviews/place/%s/%s/%s" % (seg, seg, seg), True)(lambda h, q, p, t, latest: reviews_for(p, t)[:1])
R("POST", r"v2/reviews/" + seg, True)(lambda h, q, t: post_review(t, h.json_body() or {}))
R("GET", r"v2/weather/ski/" + seg, True)(lambda h, q, i: mountain_valley(i))
R("GET", r"v2/skireports/count", True)(lambda h, q: [
    {"countryCode": cc, "count": sum(1 for p in PLACES if p["kind"] == "resort" and p["countryCode"] == cc)}
    for cc in sorted({p["countryCode"] for p in PLACES if p["kind"] == "resort"})])
R("GET", r"v2/skireports/" + seg, True)(lambda h, q, i: ski_report(i, h.base()))
R("GET", r"skimaps/%s/(\d+)\.png" % seg)(lambda h, q, i, n: piste_map(i, n))  # the piste map images the reports name
R("GET", r"v2/swimreports/" + seg, True)(lambda h, q, i: swim_report(i))
R("GET", r"v2/pollen/stations", True)(lambda h, q: [station(s) for s in D["pollen"]["stations"]])
R("GET", r"v2/pollen/v2/%s/%s" % (seg, seg), True)(
    lambda h, q, cs, i: [station(s) for s in D["pollen"]["stations"] if s["id"] == i])
R("GET", r"v2/suncalc", True)(lambda h, q: [travel_place(p) for p in sorted(
    (p for p in PLACES if p.get("travel")), key=lambda p: p["name"])][:int(q.get("size", ["500"])[0])])
R("GET", r"v2/suncalc/areas", True)(lambda h, q: continents())
R("GET", r"v2/suncalc/place/" + seg, True)(lambda h, q, i: travel_lookup(i))
R("GET", r"v2/articles/latest/(\d+)", True)(lambda h, q, n: [article(a) for a in articles_sorted()[:int(n)]])
R("GET", r"v2/articles/tags/" + seg, True)(lambda h, q, t: [
    article(a) for a in articles_sorted() if set(a["tags"]) & set(re.split(r"[,/]", t))])
R("GET", r"v2/articles/alltags", True)(lambda h, q: [
    {"tag": tag(k), "count": sum(k in a["tags"] for a in D["articles"]["articles"])} for k in D["articles"]["tags"]])
R("GET", r"v2/articles/url", True)(lambda h, q: [
    article(a) for a in D["articles"]["articles"] if q.get("url") and urlsplit(q["url"][0]).path.rstrip("/") == a["url"]])
R("GET", r"v2/pushtopic/weather/%s/%s" % (seg, seg), True)(lambda h, q, p, t: [
    {"topic": "weather-%s-%s" % (p, t), "placeName": BY_ID[p]["name"], "placeRegion": BY_ID[p]["region"]}]
    if p in BY_ID else [])
R("GET", r"v2/pushtopic/weathertalk/" + seg, True)(lambda h, q, a: [{"topic": "weathertalk-" + a}])
# AppApi: plain bodies
R("GET", r"weather/v3/%s/%s" % (num, num))(lambda h, q, a, b: weather(float(a), float(b)))
R("GET", r"notifications/v1/%s/%s" % (num, num))(lambda h, q, a, b: notifications(float(a), float(b)))
R("GET", r"widget/homescreen/v1/%s/%s" % (num, num))(lambda h, q, a, b: widget(float(a), float(b)))
R("GET", r"maps/config/v2/" + seg)(lambda h, q, cs: maps_config(h.base(), cs))
R("GET", r"maps/styles/" + seg)(lambda h, q, n: map_style(n))
R("GET", r"config/v1")(lambda h, q: {"config": {"cmp": D["app_config"]["cmp"]}})
for _kind, _name in (("beach", "swim"), ("golf", "golf")):
    R("GET", _name + r"/index/v2/" + seg)(lambda h, q, cs, k=_kind: index_list(k, q))
    R("GET", _name + r"/index/search/v1/" + seg)(lambda h, q, s, k=_kind: index_search(k, s))
    R("GET", _name + r"/index/selectplace/v1/" + seg)(lambda h, q, s: select_place(s))  # regular places
R("GET", r"golf/details/v1/%s/%s/%s" % (seg, num, num))(lambda h, q, cs, a, b: golf_details(float(a), float(b)))
R("GET", r"warnings/index/v1")(lambda h, q: warnings_index(q))
R("GET", r"warnings/index/selected/v1/%s/%s" % (num, num))(lambda h, q, a, b: {
    "sections": [warning_section("Warnings for " + area_name(float(a), float(b)), point_warnings(float(a), float(b)),
                                 "No warnings here.")],
    "footer": warnings_footer(float(a), float(b)), "indexButton": {"text": "All warnings"}})
R("GET", r"warnings/details/v1/" + seg)(lambda h, q, i: warning_details(i))
# privacy gateway
R("GET", r"privacy/v2/anonymous/%s/user/sdrn:oblera:environment:%s/permissions" % (seg, seg))(
    lambda h, q, client, env: permissions(env))
# tracker
R("GET", r"config\.json")(lambda h, q: {"version": 1, "ttl-minutes": 60, "scopes": {"default": {"services": {
    "cis": h.tracker_base(), "collector": h.tracker_base()}}}})
R("POST", r"api/v1/track")(lambda h, q: h.keep_events())
R("POST", r"api/v2/identify/(guest|user)")(lambda h, q, kind: identify(kind, h.json_body() or {}))
R("POST", r"adsdk/logs")(lambda h, q: h.keep_events())  # the ad SDK's telemetry
R("GET", r"_events")(lambda h, q: {"count": len(STORE["events"]), "events": STORE["events"]})


# ---------------------------------------------------------------- area and place warnings (the older Alert API)

ALERT_TITLES_SV = {"Strong wind gusts": "Kraftiga vindbyar", "Heavy rain": "Kraftigt regn",
                   "Heavy snowfall": "Kraftigt snöfall", "High temperatures": "Höga temperaturer",
                   "Risk of thunderstorms": "Risk för åska"}
ALERT_LABELS_SV = {"yellow": "Gul varning", "orange": "Orange varning", "red": "Röd varning", "message": "Meddelande"}


def alert(w):
    """One modelled warning as an Alert: texts per language, the event's level 0 (message) or 3-5 (warning)."""
    sev = w["severityCode"]
    rank = LEVELS.index(sev) + 1 if sev in LEVELS else 0
    return {"id": w["id"], "area": w["content"]["area"], "description": w["content"]["summary"],
            "heading": {"en": w["content"]["title"], "se": ALERT_TITLES_SV[w["content"]["title"]]},
            "severity": rank, "severityLabel": {"en": w["content"]["severityLabel"], "se": ALERT_LABELS_SV[sev]},
            "event": {"category": w["id"].split("_")[0], "level": rank + 2 if rank else 0}, "timestamp": iso(w["day"])}


def area_alerts(area_id):
    """The warnings at the places of a region (its urlized name is the warning area's id), most severe first."""
    ps = [p for p in PLACES if p["kind"] == "place" and p["urlizedRegion"] == area_id]
    if not ps:
        return None
    ws = [w for p in ps for w in point_warnings(p["lat"], p["lon"], p["name"])]
    ws.sort(key=lambda w: ((LEVELS[::-1] + ["message"]).index(w["severityCode"]), w["day"], w["content"]["area"]))
    return [alert(w) for w in ws]


def place_alerts(pid):
    """Today's warnings at a place, with the warning area it lies in."""
    p = BY_ID.get(pid)
    if not p:
        return None
    today = midnight(p["lat"], p["lon"])
    ws = [w for w in point_warnings(p["lat"], p["lon"], p["name"]) if w["day"] == today]
    return [{"alerts": [alert(w) for w in ws], "areas": [{"name": p["region"], "_id": p["urlizedRegion"]}]}]


R("GET", r"v2/warnings/area/" + seg, True)(lambda h, q, a: area_alerts(a))
R("GET", r"v2/warnings/place/" + seg, True)(lambda h, q, i: place_alerts(i))


# ---------------------------------------------------------------- combo hours (the older ComboData API)

COMBO_KEYS = ("foreca", "smhi", "yr")  # the three provider slots of ComboData, filled in PROVIDERS' order


def older_combo(pid):
    """Three days of hours (today from the current hour), each hour with every provider's symbol, temperature and precipitation."""
    p = BY_ID.get(pid)
    if not p:
        return None
    lat, lon, now = p["lat"], p["lon"], now_utc()
    days = []
    for d in range(3):
        m = midnight(lat, lon, d, now)
        per = [day_samples(lat, lon, m, 0, k) for _, k in PROVIDERS]
        first = now.astimezone(m.tzinfo).hour if d == 0 else 0
        by = lambda i, f: {key: f(per[j][i]) for j, key in enumerate(COMBO_KEYS)}
        days.append({"date": iso(m), "hours": [
            {"from": iso(local_hour(m, i)), "to": iso(local_hour(m, i + 1)), "symbol": by(i, lambda s: s["icon"]),
             "temperature": by(i, lambda s: r1(s["temp"])),
             "precipitation": {"value": by(i, lambda s: r1(s["precip"])), "feelsLike": by(i, lambda s: s["precip"] >= 0.1)}}
            for i in range(first, 24)]})
    return [{"days": days, "providers": {key: {"active": True, "label": name} for key, (name, _) in zip(COMBO_KEYS, PROVIDERS)},
             "timestamp": iso(now.astimezone(m.tzinfo).replace(minute=0, second=0, microsecond=0)),
             "enabled": True}]


R("GET", r"v2/combo/" + seg, True)(lambda h, q, i: older_combo(i))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def base(self):
        return "http://%s/" % (self.headers.get("Host") or "localhost:%d" % self.server.server_port)

    def tracker_base(self):
        # the tracker accepts only https hosts or http://localhost(:port) as service URLs
        return "http://localhost:%d/" % self.server.server_port

    def json_body(self):
        if not hasattr(self, "_body"):
            n = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(n) if n else b""
            if raw and self.headers.get("Content-Encoding") == "gzip":
                raw = gzip.decompress(raw)
            try:
                self._body = json.loads(raw.decode("utf-8")) if raw else None
            except ValueError:
                self._body = None
        return self._body

    def keep_events(self):
        body = self.json_body()
        events = body if isinstance(body, list) else [body] if body is not None else []
        with LOCK:
            for e in events:
                STORE["events"].append({"received": zulu(now_utc()), "event": e})
            save()
        return {"received": len(events)}

    def handle_any(self, method):
        self.__dict__.pop("_body", None)  # one handler serves every request of a kept-alive connection
        parts = urlsplit(self.path)
        path = parts.path.lstrip("/")
        q = parse_qs(parts.query)
        if method == "POST":
            self.json_body()  # always drain the body, the connection is kept alive
        for m, rx, fn, wrap in ROUTES:
            mt = rx.match(path) if m == method else None
            if mt:
                try:
                    out = fn(self, q, *[unquote(g) for g in mt.groups()])
                except (KeyError, ValueError, IndexError) as e:
                    return self.send(400, {"error": "bad request: %r" % e})
                except Exception as e:  # keep serving; report what failed
                    return self.send(500, {"error": "server error: %r" % e})
                if out is None:
                    return self.send(404, {"error": "not found", "path": parts.path})
                if isinstance(out, bytes):  # an image
                    return self.send(200, out, "image/png")
                return self.send(200, {"items": out} if wrap else out)
        self.send(404, {"error": "no such endpoint", "path": parts.path})

    def send(self, code, obj, kind=None):
        data = obj if kind else json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind or "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def log_message(self, fmt, *args):
        sys.stderr.write("[server] " + (fmt % args) + "\n")


def main():
    global ARGS
    ap = argparse.ArgumentParser(description="Local stand-in for the app's servers.")
    ap.add_argument("--port", type=int, required=True)
    ap.add_argument("--host", default="localhost")
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    ap.add_argument("--store", help="JSON file keeping reviews, tracker events and identities across restarts")
    ARGS = ap.parse_args()
    load(ARGS.data)
    if ARGS.store and os.path.exists(ARGS.store):
        with open(ARGS.store, encoding="utf-8") as f:
            STORE.update(json.load(f))
    srv = ThreadingHTTPServer((ARGS.host, ARGS.port), Handler)
    sys.stderr.write("[server] listening on http://%s:%d/ with data from %s\n" % (ARGS.host, srv.server_port, ARGS.data))
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
