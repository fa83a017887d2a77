#!/usr/bin/env python3
"""Stand-in for the school API server and the store page (not the real server); see README.md.
Serves GET /schools and /menu from schools.json and GET /store/apps/details from store.json.
Run: python3 stubs/school_server.py [port]   (8080 when none is given)"""
import html
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
SCHOOLS = os.path.join(HERE, "schools.json")
STORE = os.path.join(HERE, "store.json")
MODEL_FIELDS = ("uniqueID", "websiteName", "mandatory", "schoolAddress")


def load(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def matches(value, wanted):
    return not wanted or (value or "").lower() == wanted.lower()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/schools":
            search = query.get("searchText", "").lower()
            self.send_schools(lambda s: matches(s.get("stateCode"), query.get("stateCode"))
                              and matches(s.get("region"), query.get("region"))
                              and search in s.get("websiteName", "").lower())
        elif url.path == "/menu":
            if os.path.getmtime(SCHOOLS) * 1000 <= int(query.get("lastModifiedDate", "0")):
                self.send(304, "", "")
            else:
                self.send_schools(lambda s: matches(s.get("schoolCode"), query.get("schoolCode")))
        elif url.path == "/store/apps/details" and query.get("id") in load(STORE):
            version = html.escape(load(STORE)[query["id"]])
            page = f"<html><body><div><div>Current Version</div><span>{version}</span></div></body></html>"
            self.send(200, "text/html; charset=utf-8", page)
        else:
            self.send(404, "text/plain", "not found")

    def send_schools(self, wanted):
        schools = [{k: s[k] for k in MODEL_FIELDS if k in s} for s in load(SCHOOLS) if wanted(s)]
        self.send(200, "application/json", json.dumps(schools))

    def send(self, status, content_type, body):
        data = body.encode("utf-8")
        self.send_response(status)
        if content_type:
            self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"school server on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
