#!/usr/bin/env python3
"""Stand-in for the X10 interface that xdevice.XDeviceClient drives (through the javax.comm
replacement and gnu.io). Each two-byte command is answered with its checksum (the sum, low byte);
the host's 0x00 with 0x55 (ready). It decodes the house, unit and function (HouseCodeType,
DeviceCodeType, XDeviceCommandType), keeps the state of each relay and prints it.

Usage: python3 x10.py /tmp/ttyX10
"""
import os
import sys

from serial_pty import hexs, log, open_port, read_exact

# The 4-bit code of houses A..P and of units 1..16 (the same sequence).
CODES = [0x06, 0x0E, 0x02, 0x0A, 0x01, 0x09, 0x05, 0x0D, 0x07, 0x0F, 0x03, 0x0B, 0x00, 0x08, 0x04, 0x0C]
HOUSES = {code: chr(ord("A") + i) for i, code in enumerate(CODES)}
UNITS = {code: i + 1 for i, code in enumerate(CODES)}
FUNCTIONS = {0x02: "ON", 0x03: "OFF"}
FUNCTION_HEADER_BIT = 0x02
READY = 0x55


def main(path):
    fd = open_port(path)
    selected = {}  # house -> units addressed since its last function
    relays = {}    # (house, unit) -> "ON" / "OFF"
    while True:
        header = read_exact(fd, 1)[0]
        if header == 0x00:
            log("<< 00, ready")
            os.write(fd, bytes([READY]))
            continue
        code = read_exact(fd, 1)[0]
        os.write(fd, bytes([(header + code) & 0xFF]))
        house = HOUSES[code >> 4]
        if header & FUNCTION_HEADER_BIT:
            function = FUNCTIONS.get(code & 0x0F, "function %X" % (code & 0x0F))
            for unit in selected.pop(house, []):
                relays[(house, unit)] = function
            log("<< %s: house %s %s; relays %s" % (hexs([header, code]), house, function,
                ", ".join("%s%d=%s" % (h, u, s) for (h, u), s in sorted(relays.items()))))
        else:
            unit = UNITS[code & 0x0F]
            selected.setdefault(house, []).append(unit)
            log("<< %s: address %s%d" % (hexs([header, code]), house, unit))


if __name__ == "__main__":
    main(sys.argv[1])
