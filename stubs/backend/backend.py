# Stand-in for the app's backend (sessions, regions, VLESS URIs, relays, custom servers); listens on 127.0.0.1 only; deploy records the server and contacts no VPS.
# Usage: python3 stubs/backend/backend.py [--port N]   (default 0 = pick a free port)
# Prints "LISTENING <port>" once listening; logs requests to stderr. All state is in memory.
import ipaddress, json, secrets, socket, sys, threading, uuid
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HOST = "127.0.0.1"


def tcp_listener():
    """A TCP port standing for a VPN server: accepts and closes at once (the app only checks reachability)."""
    sock = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    sock.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    sock.bind((HOST, 0))
    sock.listen(64)

    def loop():
        while True:
            conn, _ = sock.accept()
            conn.close()

    threading.Thread(target=loop, daemon=True).start()
    return sock.getsockname()[1]


def free_port():
    """A port nothing listens on: bind, read it, close."""
    with socket.socket(socket.AF_INET, socket.SOCK_STREAM) as s:
        s.bind((HOST, 0))
        return s.getsockname()[1]


SERVER_PORT = tcp_listener()
RELAY_PORT = tcp_listener()
UNREACHABLE_PORT = free_port()

REGIONS = [("de", "Germany", "🇩🇪", 3), ("nl", "Netherlands", "🇳🇱", 2), ("us", "United States", "🇺🇸", 2),
           ("ru", "Russia", "🇷🇺", 1), ("jp", "Japan", "🇯🇵", 1), ("tr", "Turkey", "🇹🇷", 1),
           ("fi", "Finland", "🇫🇮", 0), ("sg", "Singapore", "🇸🇬", 0)]

PING_MS = {"de": 38, "nl": 45, "us": 120, "ru": 70, "jp": 260, "tr": 95}  # each region's round trip as reported, in ms

lock = threading.Lock()
users = {}       # device_id -> userId
tokens = {}      # token -> userId (every register adds one; old ones stay valid)
servers = {}     # server id -> (userId, server dict)
state = {"next_server_id": 1, "relays_up": True}


def region_uri(rid, name):
    uid = "not-a-uuid" if rid == "tr" else str(uuid.uuid5(uuid.NAMESPACE_DNS, rid))  # tr: deliberately broken
    port = UNREACHABLE_PORT if rid == "jp" else SERVER_PORT                          # jp: "blocked" server
    return f"vless://{uid}@{HOST}:{port}?security=none&sni={rid}.vpn.test#{name.replace(' ', '%20')}"


def uri_host(uri):
    return uri.split("@", 1)[-1].split("?", 1)[0].rsplit(":", 1)[0]


def err(status, message):
    return status, {"error": message}


def own_server(user, sid):
    """The user's server with this path id, or None (non-int ids included)."""
    entry = servers.get(int(sid)) if sid.isascii() and sid.isdigit() else None
    return entry[1] if entry and entry[0] == user else None


def is_blank(v):
    return not isinstance(v, str) or not v.strip()


# ---- endpoint handlers: (user, path params, body, query) -> (status, payload) ----

def register(_user, _params, body, _query):
    device = body.get("device_id")
    if is_blank(device):
        return err(400, "device_id is required")
    with lock:
        user = users.setdefault(device, len(users) + 1)
        token = secrets.token_hex(16)
        tokens[token] = user
    return 200, {"token": token, "userId": user}


def list_regions(*_):
    return 200, [{"id": i, "name": n, "flag": f, "server_count": c, "ping_ms": PING_MS.get(i, 0)} for i, n, f, c in REGIONS]


def region_server(_user, params, *_):
    for rid, name, flag, count in REGIONS:
        if rid == params[0]:
            if count == 0:
                return err(404, "No servers available in this region")
            return 200, {"region": {"id": rid, "name": name, "flag": flag}, "vless_uri": region_uri(rid, name)}
    return err(404, "Region not found")


def relay_servers(_user, _params, _body, query):
    target = query.get("target_ip", [None])[0]
    out = []
    with lock:
        if state["relays_up"]:
            out.append({"id": "relay-1", "type": "shared", "name": "Relay Frankfurt", "distance_km": 420,
                        "vless_uri": f"vless://{uuid.uuid5(uuid.NAMESPACE_DNS, 'relay-1')}@{HOST}:{RELAY_PORT}"
                                     "?security=none&sni=relay.vpn.test#Relay%20Frankfurt"})
        for _owner, s in servers.values():
            if s["allow_relay"] == 1:
                out.append({"id": f"custom-{s['id']}", "type": "custom", "name": s["name"],
                            "vless_uri": s["vless_uri"], "distance_km": None})
    if target and target != HOST:  # a relay never relays to itself
        out = [r for r in out if uri_host(r["vless_uri"]) != target]
    return 200, out


def set_relays(_user, _params, body, _query):
    if not isinstance(body.get("up"), bool):
        return err(400, "up must be a boolean")
    with lock:
        state["relays_up"] = body["up"]
    return 200, {"up": body["up"]}


def deploy(user, _params, body, _query):
    # Only records the server; no VPS is contacted and nothing is installed anywhere.
    ip, port = body.get("ip"), body.get("port")
    try:
        ipaddress.IPv4Address(ip if isinstance(ip, str) else "")
    except ValueError:
        return err(400, f"Invalid IP address: {ip}")
    if is_blank(body.get("login")):
        return err(400, "Login is required")
    if is_blank(body.get("password")):
        return err(400, "Password is required")
    if port is None:
        port = 443
    elif isinstance(port, bool) or not isinstance(port, int) or not 1 <= port <= 65535:
        return err(400, f"Invalid port: {port}")
    name = body.get("name")
    name = name.strip() if not is_blank(name) else f"VPS {ip}"
    with lock:
        sid = state["next_server_id"]
        state["next_server_id"] += 1
        server = {"id": sid, "name": name, "ip_address": ip,
                  "vless_uri": f"vless://{uuid.uuid4()}@{ip}:{port}?security=none&sni={ip}#{name.replace(' ', '%20')}",
                  "is_active": 1, "allow_relay": 0,
                  "created_at": datetime.now(timezone.utc).isoformat(timespec="seconds").replace("+00:00", "Z")}
        servers[sid] = (user, server)
    return 200, server


def list_custom(user, *_):
    with lock:
        return 200, [s for owner, s in servers.values() if owner == user]


def get_custom(user, params, *_):
    with lock:
        server = own_server(user, params[0])
    return (200, server) if server else err(404, "Server not found")


def delete_custom(user, params, *_):
    with lock:
        server = own_server(user, params[0])
        if not server:
            return err(404, "Server not found")
        del servers[server["id"]]
    return 204, None


def patch_relay(user, params, body, _query):
    with lock:
        server = own_server(user, params[0])
        if not server:
            return err(404, "Server not found")
        if not isinstance(body.get("allow_relay"), bool):
            return err(400, "allow_relay must be a boolean")
        server["allow_relay"] = 1 if body["allow_relay"] else 0
        return 200, server


# (method, path pattern with "*" for one segment, handler, needs session)
ROUTES = [("POST", "/api/auth/register", register, False),
          ("GET", "/api/regions", list_regions, True),
          ("GET", "/api/servers/*", region_server, True),
          ("GET", "/api/relay-servers", relay_servers, True),
          ("POST", "/_stub/relays", set_relays, False),
          ("POST", "/api/custom-servers/deploy", deploy, True),
          ("GET", "/api/custom-servers", list_custom, True),
          ("GET", "/api/custom-servers/*", get_custom, True),
          ("DELETE", "/api/custom-servers/*", delete_custom, True),
          ("PATCH", "/api/custom-servers/*/relay", patch_relay, True)]


def match(method, path):
    parts = path.rstrip("/").split("/")
    for m, pattern, handler, auth in ROUTES:
        pat = pattern.split("/")
        if m == method and len(pat) == len(parts) and all(p in ("*", s) for p, s in zip(pat, parts)):
            return handler, auth, [s for p, s in zip(pat, parts) if p == "*"]
    return None, False, []


class Handler(BaseHTTPRequestHandler):
    def dispatch(self):
        url = urlsplit(self.path)
        handler, auth, params = match(self.command, url.path)
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        if handler is None:
            return err(404, "Not found")
        with lock:
            user = tokens.get(self.headers.get("X-Session-Token", ""))
        if auth and user is None:
            return err(401, "Unauthorized")
        try:
            body = json.loads(raw) if raw else {}
        except ValueError:
            return err(400, "Invalid JSON body")
        if not isinstance(body, dict):
            return err(400, "JSON body must be an object")
        return handler(user, params, body, parse_qs(url.query))

    def handle_any(self):
        status, payload = self.dispatch()
        self.send_response(status)
        if status == 204:
            self.send_header("Content-Length", "0")
            self.end_headers()
            return
        data = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_DELETE = do_PATCH = do_PUT = handle_any


def main():
    port = 0
    if "--port" in sys.argv:
        port = int(sys.argv[sys.argv.index("--port") + 1])
    httpd = ThreadingHTTPServer((HOST, port), Handler)
    print(f"LISTENING {httpd.server_address[1]}", flush=True)
    sys.stderr.write(f"server_port={SERVER_PORT} relay_port={RELAY_PORT} unreachable_port={UNREACHABLE_PORT}\n")
    httpd.serve_forever()


if __name__ == "__main__":
    main()
