// Stand-in for the app's own API servers (events, cameras, delays, worksite check-in, accounts,
// icons) and for the directions API, for local runs and tests. Every answer is computed from the
// request, the JSON data file and the state held in memory (accounts, check-ins).
// Start: node stubs/server.js stubs/sample-data.json
// It listens on 127.0.0.1, on the port of the api_base_url string in src/main/res/values/strings.xml.
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');
const url = require('url');

const dataFile = process.argv[2] || path.join(__dirname, 'sample-data.json');
const data = JSON.parse(fs.readFileSync(dataFile, 'utf8'));
const strings = fs.readFileSync(path.join(__dirname, '../src/main/res/values/strings.xml'), 'utf8');
const port = Number(/<string name="api_base_url">[^<]*?:(\d+)/.exec(strings)[1]);

const EARTH_RADIUS_METRES = 6371008.8;
const SPEED_METRES_PER_SECOND = 80000 / 3600;
const ICON_PALETTE = ['#D32F2F', '#F57C00', '#FBC02D', '#388E3C', '#0097A7', '#1976D2', '#7B1FA2', '#5D4037'];

const checkIns = new Map();
const accounts = [];

function send(res, status, body, contentType) {
    res.writeHead(status, {'Content-Type': contentType || 'application/json'});
    res.end(contentType ? body : JSON.stringify(body));
}

function withDelay(event) {
    const delay = data.delays.find(d => d.eventId === event.id);
    return delay ? Object.assign({}, event, {delay: delay}) : event;
}

const findEvent = id => data.events.find(e => e.id === id);

function readJson(req) {
    return new Promise(resolve => {
        let text = '';
        req.on('data', chunk => { text += chunk; });
        req.on('end', () => {
            try { resolve(text ? JSON.parse(text) : {}); } catch (e) { resolve(null); }
        });
    });
}

function iconSvg(fileName) {
    let hash = 0;
    for (const ch of fileName) {
        hash = (hash * 31 + ch.charCodeAt(0)) >>> 0;
    }
    const fill = ICON_PALETTE[hash % ICON_PALETTE.length];
    return '<svg xmlns="http://www.w3.org/2000/svg" width="48" height="48" viewBox="0 0 48 48">'
        + '<circle cx="24" cy="24" r="22" fill="' + fill + '"/></svg>';
}

function haversine(a, b) {
    const rad = Math.PI / 180;
    const dLat = (b.lat - a.lat) * rad;
    const dLng = (b.lng - a.lng) * rad;
    const h = Math.sin(dLat / 2) ** 2 + Math.cos(a.lat * rad) * Math.cos(b.lat * rad) * Math.sin(dLng / 2) ** 2;
    return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
}

// Turns "lat,lng", "place_id:ID", "ID" or a place's name into a point with a name; null when the place is unknown.
function resolvePoint(text) {
    const coords = /^\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*$/.exec(text);
    if (coords) {
        return {lat: Number(coords[1]), lng: Number(coords[2]), name: coords[1] + ',' + coords[2]};
    }
    const id = text.replace(/^place_id:/, '');
    const name = text.trim().toLowerCase();
    const place = data.places.find(p => p.place_id === id || p.name.toLowerCase() === name);
    return place ? {lat: place.lat, lng: place.lng, name: place.name} : null;
}

function buildLeg(start, vias, end) {
    const points = [start].concat(vias, [end]);
    const along = [0];
    for (let i = 1; i < points.length; i++) {
        along.push(along[i - 1] + haversine(points[i - 1], points[i]));
    }
    const metres = along[along.length - 1];
    const seconds = Math.round(metres / SPEED_METRES_PER_SECOND);
    const minutes = Math.round(seconds / 60);
    return {
        start_address: start.name,
        end_address: end.name,
        distance: {text: (metres / 1000).toFixed(1) + ' km', value: Math.round(metres)},
        duration: {text: minutes + (minutes === 1 ? ' min' : ' mins'), value: seconds},
        via_waypoint: vias.map((via, i) => ({
            location: {lat: via.lat, lng: via.lng},
            step_index: 0,
            step_interpolation: metres > 0 ? along[i + 1] / metres : 0
        }))
    };
}

function directions(query) {
    if (!query.origin || !query.destination) {
        return {status: 'INVALID_REQUEST', routes: []};
    }
    // The app sends every waypoint as "via:", a point the one leg passes through.
    const vias = query.waypoints ? query.waypoints.split('|').map(waypoint => resolvePoint(waypoint.replace(/^via:/, ''))) : [];
    const start = resolvePoint(query.origin);
    const end = resolvePoint(query.destination);
    if (!start || !end || vias.includes(null)) {
        return {status: 'NOT_FOUND', routes: []};
    }
    return {status: 'OK', routes: [{legs: [buildLeg(start, vias, end)]}]};
}

async function handle(req, res) {
    const parsed = new url.URL(req.url, 'http://127.0.0.1');
    const route = parsed.pathname;
    let match;

    if (req.method === 'GET' && route.endsWith('.svg')) {
        return send(res, 200, iconSvg(path.basename(route)), 'image/svg+xml');
    }
    if (req.method === 'GET' && route === '/maps/api/directions/json') {
        return send(res, 200, directions(Object.fromEntries(parsed.searchParams)));
    }
    if (req.method === 'GET' && route === '/api/events') {
        return send(res, 200, data.events.map(withDelay));
    }
    if (req.method === 'GET' && (match = /^\/api\/events\/([^/]+)$/.exec(route))) {
        const event = findEvent(decodeURIComponent(match[1]));
        return event ? send(res, 200, withDelay(event)) : send(res, 404, {message: 'Event not found'});
    }
    if (req.method === 'GET' && route === '/api/cameras') {
        return send(res, 200, data.cameras);
    }
    if (req.method === 'GET' && route === '/api/delays') {
        return send(res, 200, data.delays);
    }
    if (req.method === 'POST' && (match = /^\/api\/worksites\/([^/]+)\/(checkin|checkout)$/.exec(route))) {
        const eventId = decodeURIComponent(match[1]);
        if (!findEvent(eventId)) {
            return send(res, 404, {message: 'Event not found'});
        }
        if (match[2] === 'checkout') {
            const checkIn = checkIns.get(eventId);
            if (!checkIn) {
                return send(res, 409, {message: 'Not checked in to this worksite'});
            }
            checkIns.delete(eventId);
            return send(res, 200, checkIn);
        }
        const body = await readJson(req);
        if (!body || !body.start || !body.end) {
            return send(res, 400, {message: 'Both start and end are required'});
        }
        const checkIn = {eventId: eventId, start: body.start, end: body.end};
        checkIns.set(eventId, checkIn);
        return send(res, 200, checkIn);
    }
    if (req.method === 'POST' && route === '/api/accounts') {
        const body = await readJson(req);
        if (!body || !body.email) {
            return send(res, 400, {message: 'An email address is required.'});
        }
        const email = String(body.email);
        if (accounts.some(a => a.email.toLowerCase() === email.toLowerCase())) {
            return send(res, 409, {message: 'An account with this email address already exists.'});
        }
        const account = {
            id: accounts.length + 1, username: body.username, firstName: body.firstName,
            lastName: body.lastName, password: body.password, email: email
        };
        accounts.push(account);
        return send(res, 201, {userAccount: {
            id: account.id, firstName: account.firstName, lastName: account.lastName,
            email: account.email, accountStatus: 'active'
        }});
    }
    return send(res, 404, {message: 'Not found'});
}

http.createServer((req, res) => {
    handle(req, res).catch(err => send(res, 500, {message: String(err.message || err)}));
}).listen(port, '127.0.0.1', () => {
    console.log('listening on http://127.0.0.1:' + port);
});
