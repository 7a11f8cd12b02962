/*
 * Stand-in for the line status register of a UART, which a pseudo-terminal lacks. The serial
 * library (nrjavaserial, as RXTX before it) reads it with TIOCSERGETLSR on every turn of its event
 * loop once a client calls notifyOnOutputEmpty(true); on a pseudo-terminal that ioctl fails, and
 * the loop then reports no DATA_AVAILABLE either. Loaded with LD_PRELOAD into the JVM that talks
 * to the device stand-ins in stubs/devices, it answers TIOCSERGETLSR for a pseudo-terminal as a
 * UART with an empty transmitter would. Every other call goes to the C library unchanged.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <errno.h>
#include <stdarg.h>
#include <sys/ioctl.h>
#include <linux/serial.h>

int ioctl(int fd, unsigned long request, ...)
{
	static int (*real_ioctl)(int, unsigned long, ...);
	va_list args;
	void *arg;
	int rc;

	va_start(args, request);
	arg = va_arg(args, void *);
	va_end(args);
	if (!real_ioctl)
		real_ioctl = (int (*)(int, unsigned long, ...)) dlsym(RTLD_NEXT, "ioctl");
	rc = real_ioctl(fd, request, arg);
	if (rc < 0 && request == TIOCSERGETLSR && (errno == ENOTTY || errno == EINVAL) && arg) {
		*(unsigned int *) arg = TIOCSER_TEMT;
		return 0;
	}
	return rc;
}
