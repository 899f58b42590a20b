#!/usr/bin/env python3
# Stand-in for the services the app talks to, which can't be had here: the app's own backend
# (cities.php, categories.php, signin.php, upload_locations.php), the flight and bus search service
# (goibibo/...) and the railway service (railway/...). Answers are computed from the request and
# the JSON files in data/; pictures (images/<name>.png) are small placeholder PNGs made on request.
# health and uploaded_locations.php let a run see that it is up and what was uploaded.
# Run: python3 server.py [--port 8089]   (listens on 127.0.0.1 only)
import argparse
import datetime
import hashlib
import json
import os
import re
import struct
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
DAYS = ["MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"]
uploads = []  # what arrived at upload_locations.php, in order


def load(name, base=None):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        text = f.read()
    if base:
        text = text.replace("{base}", base)
    return json.loads(text)


def minutes(hhmm):
    h, m = hhmm.split(":")
    return int(h) * 60 + int(m)


def hhmm(total):
    return "%02d:%02d" % (total // 60, total % 60)


def duration(total):
    return "%dh %02dm" % (total // 60, total % 60)


def day_name(d):
    return DAYS[d.weekday()]


def station(stations, code):
    return {"name": stations[code], "code": code}


def png(name, size=48):
    # One filled circle in a colour taken from the name, on a transparent background.
    r, g, b = hashlib.md5(name.encode()).digest()[:3]
    rows = b""
    c = (size - 1) / 2.0
    for y in range(size):
        row = b"\x00"
        for x in range(size):
            inside = (x - c) ** 2 + (y - c) ** 2 <= (size / 2.0 - 2) ** 2
            row += bytes((r, g, b, 255)) if inside else b"\x00\x00\x00\x00"
        rows += row

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


# ---- the app's own backend ----

def cities(q, base):
    return {"status": 1, "data": load("cities.json")}


def categories(q, base):
    tree = load("categories.json", base)
    city = q.get("city", "")
    if city not in tree:
        return {"status": 0, "messages": "Unknown city: " + city}
    return {"status": 1, "data": tree[city]}


def signin(q, base):
    for user in load("users.json"):
        if user["email"] == q.get("email") and user["password"] == q.get("password"):
            return {"status": 1, "user_details": {k: v for k, v in user.items() if k != "password"}}
    return {"status": 0, "messages": "Invalid email or password"}


def upload_locations(q, base):
    try:
        locations = json.loads(q.get("locations", ""))
    except ValueError:
        locations = None
    if not isinstance(locations, list):
        return {"status": 0, "messages": "locations must be a JSON array"}
    entry = dict(q)
    entry["locations"] = locations
    uploads.append(entry)
    return {"status": 1}


def uploaded_locations(q, base):
    return {"status": 1, "data": uploads}


# ---- flight and bus search (goibibo) ----

def trips(q, entries, places, dep_key, arr_key, fields):
    # Entries from source to destination that leave on dateofdeparture (YYYYMMDD).
    src, dst, when = q.get("source", ""), q.get("destination", ""), q.get("dateofdeparture", "")
    for label, place in (("source", src), ("destination", dst)):
        if place not in places:
            return {"Error": ["Unknown %s: %s" % (label, place)]}
    try:
        day = datetime.datetime.strptime(when, "%Y%m%d")
    except ValueError:
        return {"Error": ["Invalid dateofdeparture: " + when]}
    found = []
    for e in entries:
        if e["origin"] == src and e["destination"] == dst and day_name(day) in e["days"]:
            dep = day + datetime.timedelta(minutes=minutes(e[dep_key]))
            arr = dep + datetime.timedelta(minutes=e["duration_min"])
            item = {k: e[k] for k in fields}
            item.update({dep_key: dep.strftime("%H:%M"), arr_key: arr.strftime("%H:%M"),
                         "depdate": dep.strftime("%Y-%m-%d"), "arrdate": arr.strftime("%Y-%m-%d"),
                         "duration": duration(e["duration_min"]), "fare": {"totalfare": e["fare"]}})
            found.append(item)
    found.sort(key=lambda i: i[dep_key])
    return {"data": {"onwardflights": found, "returnflights": []}}


def flights(q, base):
    data = load("flights.json")
    return trips(q, data["flights"], data["airports"], "deptime", "arrtime",
                 ["origin", "destination", "airline", "flightno", "warnings"])


def buses(q, base):
    data = load("buses.json")
    places = data["places"]
    # typed place names: match without regard to case or surrounding spaces
    for key in ("source", "destination"):
        typed = q.get(key, "").strip().lower()
        q[key] = next((p for p in places if p.lower() == typed), q.get(key, ""))
    return trips(q, data["buses"], places, "DepartureTime", "ArrivalTime",
                 ["origin", "destination", "busCompany", "BusType", "rating"])


# ---- railway ----

def train_days(train, offset=0):
    # Weekdays as seen at a station reached `offset` days after the start.
    return [{"code": d, "runs": "Y" if DAYS[(i - offset) % 7] in train["days"] else "N"}
            for i, d in enumerate(DAYS)]


def find_train(number):
    data = load("trains.json")
    train = next((t for t in data["trains"] if t["number"] == number), None)
    return data["stations"], train


def dmy(text):
    return datetime.datetime.strptime(text, "%d-%m-%Y")


def between(q, base, src, dst, when, key):
    data = load("trains.json")
    stations = data["stations"]
    for code in (src, dst):
        if code not in stations:
            return {"response_code": 404, "debit": 1, "total": 0, "trains": [],
                    "Error": ["Unknown station code: " + code]}
    try:
        day = dmy(when)
    except ValueError:
        return {"response_code": 400, "debit": 1, "total": 0, "trains": [], "Error": ["Invalid date: " + when]}
    found = []
    for t in data["trains"]:
        codes = [s["code"] for s in t["route"]]
        if src not in codes or dst not in codes or codes.index(src) >= codes.index(dst):
            continue
        a, b = t["route"][codes.index(src)], t["route"][codes.index(dst)]
        start = day - datetime.timedelta(days=a["day"] - 1)
        if day_name(start) not in t["days"]:
            continue
        leave = (a["day"] - 1) * 1440 + minutes(a["dep"])
        reach = (b["day"] - 1) * 1440 + minutes(b["arr"])
        found.append({"number": t["number"], "name": t["name"], "travel_time": hhmm(reach - leave),
                      "src_departure_time": a["dep"], "dest_arrival_time": b["arr"],
                      "from_station": station(stations, src), "to_station": station(stations, dst),
                      "days": train_days(t, a["day"] - 1)})
    found.sort(key=lambda t: t["src_departure_time"])
    return {"response_code": 200, "debit": 1, "total": len(found), "trains": found}


def route(q, base, number, key):
    stations, t = find_train(number)
    if t is None:
        return {"response_code": 404, "debit": 1, "Error": ["Train not found: " + number]}
    stops = []
    for i, s in enumerate(t["route"]):
        halt = (minutes(s["dep"]) - minutes(s["arr"])) % 1440 if ":" in s["arr"] and ":" in s["dep"] else -1
        stops.append({"no": i + 1, "station": station(stations, s["code"]), "scharr": s["arr"], "schdep": s["dep"],
                      "halt": halt, "day": s["day"], "distance": s["distance"]})
    return {"response_code": 200, "debit": 1,
            "train": {"number": t["number"], "name": t["name"], "days": train_days(t)}, "route": stops}


def live(q, base, number, when, key):
    stations, t = find_train(number)
    if t is None:
        return {"response_code": 404, "debit": 1, "Error": ["Train not found: " + number]}
    try:
        start = dmy(when)
    except ValueError:
        return {"response_code": 400, "debit": 1, "Error": ["Invalid date: " + when]}
    if day_name(start) not in t["days"]:
        return {"response_code": 210, "debit": 1, "Error": ["Train %s does not run on %s" % (number, when)]}
    now = datetime.datetime.now()
    stops, position = [], "Train is yet to start from %s (%s)" % (stations[t["route"][0]["code"]], t["route"][0]["code"])
    for i, s in enumerate(t["route"]):
        day = start + datetime.timedelta(days=s["day"] - 1)
        late = datetime.timedelta(minutes=s["delay"])
        arr = day + datetime.timedelta(minutes=minutes(s["arr"])) if s["arr"] != "SOURCE" else None
        dep = day + datetime.timedelta(minutes=minutes(s["dep"])) if s["dep"] != "DEST" else None
        act_arr, act_dep = arr and arr + late, dep and dep + late
        status = "%d mins late" % s["delay"] if s["delay"] else "On Time"
        has_arrived = act_arr is None or act_arr <= now
        has_departed = act_dep is not None and act_dep <= now
        name = "%s (%s)" % (stations[s["code"]], s["code"])
        if dep is None and has_arrived:
            position = "Train has reached %s, %s" % (name, status)
        elif has_departed:
            position = "Train has departed from %s, %s" % (name, status)
        stops.append({"no": i + 1, "station": station(stations, s["code"]), "day": s["day"] - 1,
                      "distance": s["distance"], "scharr": s["arr"], "schdep": s["dep"],
                      "actarr": act_arr.strftime("%H:%M") if act_arr else "00:00",
                      "actdep": act_dep.strftime("%H:%M") if act_dep else "00:00",
                      "scharr_date": day.strftime("%d %b %Y"),
                      "actarr_date": (act_arr or act_dep).strftime("%d %b %Y"),
                      "status": status, "has_arrived": has_arrived, "has_departed": has_departed})
    return {"response_code": 200, "debit": 1, "train": {"number": t["number"], "name": t["name"]},
            "start_date": start.strftime("%d %b %Y"), "position": position, "route": stops}


def pnr_status(q, base, pnr, key):
    p = next((p for p in load("pnrs.json") if p["pnr"] == pnr), None)
    if p is None:
        return {"response_code": 404, "debit": 1, "Error": ["PNR not found: " + pnr]}
    stations, t = find_train(p["train"])
    return {"response_code": 200, "debit": 1, "pnr": p["pnr"], "doj": p["doj"],
            "total_passengers": len(p["passengers"]),
            "chart_prepared": dmy(p["doj"]).date() <= datetime.date.today(),
            "train": {"number": t["number"], "name": t["name"]},
            "from_station": station(stations, p["from"]), "to_station": station(stations, p["to"]),
            "boarding_point": station(stations, p["boarding"]),
            "reservation_upto": station(stations, p["upto"]),
            "journey_class": p["class"], "passengers": p["passengers"]}


ROUTES = [
    (r"/health", lambda q, base: {"status": 1}),
    (r"/cities\.php", cities),
    (r"/categories\.php", categories),
    (r"/signin\.php", signin),
    (r"/upload_locations\.php", upload_locations),
    (r"/uploaded_locations\.php", uploaded_locations),
    (r"/goibibo/search/?", flights),
    (r"/goibibo/bus/search/?", buses),
    (r"/railway/between/source/([^/]+)/dest/([^/]+)/date/([^/]+)/apikey/([^/]+)/?", between),
    (r"/railway/route/train/([^/]+)/apikey/([^/]+)/?", route),
    (r"/railway/live/train/([^/]+)/date/([^/]+)/apikey/([^/]+)/?", live),
    (r"/railway/pnr-status/pnr/([^/]+)/apikey/([^/]+)/?", pnr_status),
]


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            body = self.rfile.read(length).decode("utf-8", "replace").strip()
            q.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        base = "http://127.0.0.1:%d/" % self.server.server_address[1]
        image = re.fullmatch(r"/images/([A-Za-z0-9_-]+)\.png", url.path)
        if image:
            return self.send(200, png(image.group(1)), "image/png")
        for pattern, func in ROUTES:
            m = re.fullmatch(pattern, url.path)
            if m:
                reply = func(q, base, *[unquote(g) for g in m.groups()])
                return self.send(200, json.dumps(reply).encode(), "application/json")
        self.send(404, json.dumps({"status": 0, "messages": "Not found: " + url.path}).encode(), "application/json")

    def send(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_GET = do_POST = answer


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8089)
    port = parser.parse_args().port
    print("serving on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
